/*
 * A process-wide singleton that routes each finished payment. A failed result (any nonzero code)
 * whose payTimes is still below the secondPay limit goes to the second-pay callback. Every other
 * result goes to the game's result callback. Restored purchases go straight to the result
 * callback. When the matching callback is not registered, the event is only logged.
 */
package com.lanreLio;

import android.util.Log;

import java.util.HashMap;

/**
 * 支付管理：把支付结果和恢复的购买交给游戏，未支付时按二次支付再付一次
 *
 */
public class PayManager {
	private static PayManager instance = null;
	/**
	 * The default of 1 means no second attempt, because payTimes starts at 1 in PayParams.
	 */
	private int secondPay = 1;
	private PaySecondCallback paySecondCallback = null;
	private PayResultCallback payResultCallback = null;

	public static synchronized PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	// 一次支付最多付几次
	public void setSecondPay(int times) {
		secondPay = times;
	}

	public void setPaySecondCallback(PaySecondCallback callback) {
		paySecondCallback = callback;
	}

	public void setPayResultCallback(PayResultCallback callback) {
		payResultCallback = callback;
	}

	public void onPayFinish(PayParams params) {
		Log.i("PayManager", "pay finish: " + params + " result=" + params.getPayResult());
		// For example, with secondPay 2, a failure at payTimes 1 goes to paySecondCallback, while
		// a failure at payTimes 2 is reported. With no second-pay callback set, failures are
		// reported at once.
		if (params.getPayResult() != 0 && params.getPayTimes() < secondPay
				&& paySecondCallback != null) {
			// 未支付，二次支付
			paySecondCallback.onPay(params);
		} else if (payResultCallback != null) {
			payResultCallback.onPayFinish(params);
		}
	}

	// 启动时查到的已支付但未发放的购买
	public void onGotInventoryFinish(HashMap<String, String> params) {
		Log.i("PayManager", "got inventory: " + params);
		if (payResultCallback != null) {
			payResultCallback.onGotInventoryFinish(params);
		}
	}

	public interface PaySecondCallback {
		void onPay(PayParams payParams);
	}

	public interface PayResultCallback {
		void onPayFinish(PayParams params);

		void onGotInventoryFinish(HashMap<String, String> params);
	}
}
