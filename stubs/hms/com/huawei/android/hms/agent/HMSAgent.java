package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.util.LinkedList;

/**
 * 替身（stand-in）：HMS SDK的HMSAgent，只有HuaweiAgent调用的成员，没有华为的服务。
 * 应答像真的SDK一样稍后在主线程给出；登录的是一个本地玩家（isAuth为1）；
 * 支付和订单查询都应答未支付，除非测试自己调用answerPay/answerOrder设置下一次的应答。
 */
public final class HMSAgent {
	// 未支付（用户取消）的返回码
	public static final int UNPAID = 30000;
	private static boolean connected = false;

	private static void post(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	public static boolean init(Activity activity) {
		Log.i("HMSAgent", "init");
		return true;
	}

	public static void connect(Activity activity, final ConnectHandler handler) {
		post(new Runnable() {
			@Override
			public void run() {
				connected = true;
				handler.onConnect(0);
			}
		});
	}

	public static void checkUpdate(Activity activity) {
		Log.i("HMSAgent", "checkUpdate: no update");
	}

	public static void destroy() {
		connected = false;
		Log.i("HMSAgent", "destroy");
	}

	public static boolean isConnected() {
		return connected;
	}

	public static final class Game {
		private static boolean floatWindowShown = false;

		public static void login(final LoginHandler handler, int forceLogin) {
			post(new Runnable() {
				@Override
				public void run() {
					String playerId = "local-player";
					String ts = "" + System.currentTimeMillis();
					handler.onResult(0, new GameUserData(playerId, "Local Player", 1, 1, ts,
							Integer.toHexString((playerId + ts).hashCode())));
				}
			});
		}

		public static void showFloatWindow(Activity activity) {
			floatWindowShown = true;
			Log.i("HMSAgent", "float window shown");
		}

		public static void hideFloatWindow(Activity activity) {
			floatWindowShown = false;
			Log.i("HMSAgent", "float window hidden");
		}

		public static boolean isFloatWindowShown() {
			return floatWindowShown;
		}
	}

	public static final class Pay {
		private static final LinkedList<Object[]> payAnswers = new LinkedList<Object[]>();
		private static final LinkedList<Object[]> orderAnswers = new LinkedList<Object[]>();

		// 只由测试调用：下一次支付的应答
		public static void answerPay(int retCode, PayResultInfo info) {
			payAnswers.add(new Object[] { retCode, info });
		}

		// 只由测试调用：下一次订单查询的应答
		public static void answerOrder(int retCode, String returnDesc) {
			orderAnswers.add(new Object[] { retCode, returnDesc });
		}

		public static void pay(final PayReq payReq, final PayHandler handler) {
			final Object[] answer = payAnswers.isEmpty() ? new Object[] { UNPAID, null } : payAnswers.poll();
			Log.i("HMSAgent", "pay " + payReq.getRequestId() + " amount=" + payReq.amount + ": " + answer[0]);
			post(new Runnable() {
				@Override
				public void run() {
					handler.onResult((Integer) answer[0], (PayResultInfo) answer[1]);
				}
			});
		}

		public static void getOrderDetail(final OrderRequest request, final GetOrderHandler handler) {
			final Object[] answer = orderAnswers.isEmpty() ? null : orderAnswers.poll();
			Log.i("HMSAgent", "getOrderDetail " + request.getRequestId() + ": " + (answer == null ? UNPAID : answer[0]));
			post(new Runnable() {
				@Override
				public void run() {
					if (answer == null) {
						handler.onResult(UNPAID, null);
					} else {
						handler.onResult((Integer) answer[0],
								new OrderResult(request.getRequestId(), (String) answer[1]));
					}
				}
			});
		}
	}
}
