/*
 * Parses a fee XML stream into its root element and closes the stream even when parsing throws.
 * Lookups then read root attributes or scan the item elements.
 */
package com.lanreLio;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 计费点配置文件：根节点的属性是渠道参数，每个item是一个计费点
 *
 */
public class FeeInfo {
	private final Element root;

	public FeeInfo(InputStream in) throws Exception {
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(in).getDocumentElement();
		} finally {
			in.close();
		}
	}

	// 编号和价格都相同的计费点，没有则返回null
	public Element getFeeItem(int payId, int price) {
		// Matches item elements at any depth under root, in document order, so the first item with
		// the same id and price wins.
		NodeList items = root.getElementsByTagName("item");
		for (int i = 0; i < items.getLength(); i++) {
			Element item = (Element) items.item(i);
			// Compares strings, so an id attribute of "01" does not match payId 1.
			if (item.getAttribute("id").equals("" + payId)
					&& item.getAttribute("price").equals("" + price)) {
				return item;
			}
		}
		return null;
	}

	public String getValue(String name) {
		// A missing attribute gives an empty string, not null, under the DOM getAttribute
		// contract.
		return root.getAttribute(name);
	}

	public String getCompany() {
		return getValue("company");
	}

	public String getAppId() {
		return getValue("appid");
	}

	public String getAppKey() {
		return getValue("appkey");
	}
}
