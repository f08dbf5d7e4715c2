/*
 * Runs the sample game under Robolectric as a single test. It starts the local pay server, sets up
 * the activity and buys each id:price pair from the pay.items system property. It then drives the
 * activity through pause, stop and destroy.
 */
package com.lanreLio.sample;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import payserver.PayServer;

/**
 * 示例的启动：在Robolectric里运行GameActivity，购买-Dpay.items给出的道具（编号:价格,...），
 * 再暂停、销毁。支付服务器用stubs/里的替身。
 *
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		PayServer.start();
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		// With the property unset, split yields one empty string; it has no ':' and is skipped, so
		// nothing is bought. For example, -Dpay.items=1:600,2:1200 buys two items.
		for (String item : System.getProperty("pay.items", "").split(",")) {
			if (item.contains(":")) {
				String[] idPrice = item.trim().split(":");
				game.get().pay(Integer.parseInt(idPrice[0]), Integer.parseInt(idPrice[1]));
			}
		}
		settle();
		game.pause().stop().destroy();
		settle();
	}

	// 支付服务器的请求在后台线程，应答和HMS的应答在主线程，等它们都走完
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			// 100 rounds of 20 ms, about two seconds, that run posted main-thread tasks between
			// waits for replies from background threads.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
