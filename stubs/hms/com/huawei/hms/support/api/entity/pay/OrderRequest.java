package com.huawei.hms.support.api.entity.pay;

/**
 * 替身（stand-in）：HMS SDK的订单查询请求。
 */
public class OrderRequest {
	private String time;
	private String sign;
	private String keyType;
	private String requestId;
	private String merchantId;

	public void setTime(String time) {
		this.time = time;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setKeyType(String keyType) {
		this.keyType = keyType;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
}
