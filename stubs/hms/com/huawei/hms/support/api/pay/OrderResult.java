package com.huawei.hms.support.api.pay;

/**
 * 替身（stand-in）：HMS SDK的订单查询结果。
 */
public class OrderResult {
	private final String requestId;
	private final String returnDesc;

	public OrderResult(String requestId, String returnDesc) {
		this.requestId = requestId;
		this.returnDesc = returnDesc;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getReturnDesc() {
		return returnDesc;
	}
}
