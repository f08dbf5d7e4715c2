package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

/**
 * 替身（stand-in）：HMS SDK的回调接口。
 */
public interface PayHandler {
	void onResult(int retCode, PayResultInfo payInfo);
}
