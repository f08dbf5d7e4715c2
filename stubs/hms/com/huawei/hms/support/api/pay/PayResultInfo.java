package com.huawei.hms.support.api.pay;

/**
 * 替身（stand-in）：HMS SDK的支付结果，sign是对其余字段的签名。
 */
public class PayResultInfo {
	private final String orderID;
	private final String amount;
	private final String requestId;
	private final String sign;

	public PayResultInfo(String orderID, String amount, String requestId, String sign) {
		this.orderID = orderID;
		this.amount = amount;
		this.requestId = requestId;
		this.sign = sign;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getAmount() {
		return amount;
	}

	public String getRequestId() {
		return requestId;
	}

	public String getSign() {
		return sign;
	}
}
