/*
 * Holds one payment's request fields and outcome, and converts them to and from a string map so
 * that a pending payment can be saved and rebuilt. The map carries every field except context and
 * payAgent. A rebuilt PayParams therefore has both set to null, and its toString prints an empty
 * payType.
 */
package com.lanreLio;

import android.content.Context;

import java.util.HashMap;

/**
 * 一次支付的参数和结果
 *
 */
public class PayParams {
	private Context context;
	private int payId;
	// 价格，单位：分
	private int payPrice;
	private String payDesc;
	/**
	 * Starts at 1; PayManager compares it with its secondPay limit to decide whether the payment
	 * is attempted again.
	 */
	private int payTimes = 1;
	private String userdata;
	private BasePayAgent payAgent;
	private int payResult;
	private String reason;
	private String reasonCode;

	public PayParams() {
	}

	// 由PayParams2HashMap保存的参数恢复
	public PayParams(HashMap<String, String> map) {
		payId = Integer.parseInt(map.get("payId"));
		payPrice = Integer.parseInt(map.get("payPrice"));
		payDesc = map.get("payDesc");
		payTimes = Integer.parseInt(map.get("payTimes"));
		userdata = map.get("userdata");
		payResult = Integer.parseInt(map.get("payResult"));
		reason = map.get("reason");
		reasonCode = map.get("reasonCode");
	}

	/**
	 * Numbers are stored as decimal strings. Null string fields are stored as null values, which
	 * HashMap allows, so the map constructor restores them unchanged.
	 */
	public static HashMap<String, String> PayParams2HashMap(PayParams params) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("payId", "" + params.payId);
		map.put("payPrice", "" + params.payPrice);
		map.put("payDesc", params.payDesc);
		map.put("payTimes", "" + params.payTimes);
		map.put("userdata", params.userdata);
		map.put("payResult", "" + params.payResult);
		map.put("reason", params.reason);
		map.put("reasonCode", params.reasonCode);
		return map;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getPayId() {
		return payId;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}

	public int getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(int payPrice) {
		this.payPrice = payPrice;
	}

	public String getPayDesc() {
		return payDesc;
	}

	public void setPayDesc(String payDesc) {
		this.payDesc = payDesc;
	}

	public int getPayTimes() {
		return payTimes;
	}

	public void setPayTimes(int payTimes) {
		this.payTimes = payTimes;
	}

	public String getUserdata() {
		return userdata;
	}

	public void setUserdata(String userdata) {
		this.userdata = userdata;
	}

	public void setPayAgent(BasePayAgent payAgent) {
		this.payAgent = payAgent;
	}

	public int getPayResult() {
		return payResult;
	}

	public void setPayResult(int payResult) {
		this.payResult = payResult;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	// 作为订单参数payBody发出，不能含有'&'和'='
	@Override
	public String toString() {
		// Uses only ':' and ',' as separators around numeric values, which keeps the text free of
		// '&' and '='.
		return "PayParams[payId:" + payId + ",payPrice:" + payPrice
				+ ",payTimes:" + payTimes + ",payType:"
				+ (payAgent == null ? "" : payAgent.getPayType()) + "]";
	}
}
