/*
 * A sample game activity that wires the Huawei agent into the payment flow. onCreate initialises
 * Utils first. It then registers the activity as the PayManager result callback before agent.init,
 * so results and restored purchases reported from startup reach it. Resume, pause and destroy are
 * forwarded to the agent. A new PayParams is built for each purchase.
 */
package com.lanreLio.sample;

import android.app.Activity;
import android.os.Bundle;

import com.google.extra.platform.Utils;
import com.lanreLio.PayManager;
import com.lanreLio.PayParams;
import com.lanreLio.PayAgents.HuaweiAgent;

import java.util.HashMap;

/**
 * 示例：游戏这一方，初始化华为支付、转发生命周期、购买道具，并显示支付结果
 *
 */
public class GameActivity extends Activity implements PayManager.PayResultCallback {
	/**
	 * Package-visible so tests can read agent state such as isInited.
	 */
	final HuaweiAgent agent = new HuaweiAgent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.init(this);
		PayManager.getInstance().setPayResultCallback(this);
		agent.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		agent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		agent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The agent is destroyed before super.onDestroy, while the activity is still alive.
		agent.onDestroy(this);
		super.onDestroy();
	}

	// 购买道具，price单位为分
	public void pay(int payId, int price) {
		PayParams params = new PayParams();
		params.setContext(this);
		params.setPayId(payId);
		params.setPayPrice(price);
		params.setPayDesc("道具" + payId);
		params.setUserdata("player-order-" + payId);
		// Attaching the agent lets PayParams.toString include the pay type.
		params.setPayAgent(agent);
		agent.pay(this, params);
	}

	@Override
	public void onPayFinish(PayParams params) {
		System.out.println("pay result: payId=" + params.getPayId() + " price=" + params.getPayPrice()
				+ " payTimes=" + params.getPayTimes() + " result=" + params.getPayResult()
				+ " reason=" + params.getReason() + " reasonCode=" + params.getReasonCode());
	}

	@Override
	public void onGotInventoryFinish(HashMap<String, String> params) {
		System.out.println("restored purchase: " + params);
	}
}
