package com.huawei.android.hms.agent.common.handler;

/**
 * 替身（stand-in）：HMS SDK的回调接口。
 */
public interface ConnectHandler {
	void onConnect(int rst);
}
