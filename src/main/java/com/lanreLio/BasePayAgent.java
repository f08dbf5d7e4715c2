/*
 * Abstract base for payment-channel agents. isSupported records the activity and loads the
 * channel's fee file from assets into feeInfo. Subclasses call onInitFinish once they are ready.
 * Each finished payment goes through onPayFinish to the PayManager singleton. The lifecycle hooks
 * are empty defaults for subclasses to override.
 */
package com.lanreLio;

import android.app.Activity;
import android.util.Log;

/**
 * 各支付渠道的基类
 *
 */
public abstract class BasePayAgent {
	protected Activity context = null;
	protected FeeInfo feeInfo = null;
	private boolean inited = false;

	public abstract int getPayType();

	public abstract int getPayAttribute();

	// 计费点配置文件，放在assets下
	public abstract String getFeeInfoFileName();

	public abstract boolean init(Activity activity);

	public abstract void pay(Activity activity, PayParams params);

	// 读取计费点配置文件，读不到则不支持该支付
	public boolean isSupported(Activity activity) {
		// Set before the read, so context holds the activity even when the fee file is missing.
		context = activity;
		try {
			feeInfo = new FeeInfo(activity.getAssets().open(getFeeInfoFileName()));
			return true;
		} catch (Exception e) {
			Log.e("BasePayAgent", "no fee file: " + getFeeInfoFileName(), e);
			return false;
		}
	}

	protected void onInitFinish() {
		inited = true;
	}

	public boolean isInited() {
		return inited;
	}

	protected void onPayFinish(PayParams params) {
		PayManager.getInstance().onPayFinish(params);
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}
}
