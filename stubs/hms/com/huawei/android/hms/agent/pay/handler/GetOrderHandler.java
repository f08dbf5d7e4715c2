package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.OrderResult;

/**
 * 替身（stand-in）：HMS SDK的回调接口。
 */
public interface GetOrderHandler {
	void onResult(int retCode, OrderResult orderResult);
}
