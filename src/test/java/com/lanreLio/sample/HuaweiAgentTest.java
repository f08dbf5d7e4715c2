/*
 * Exercises the Huawei payment agent end to end through a GameActivity subclass that records
 * results and restored purchases in static lists. Each test starts the local pay server and clears
 * the second-pay callback and both lists. It then queues HMSAgent answers with answerPay and
 * answerOrder before paying, and polls the main looper until the expected callback arrives.
 * Payment answers are signed with the test private key, so the agent's signature check can be made
 * to pass or fail on purpose. Pending orders are detected through a SharedPreferences key.
 */
package com.lanreLio.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.lanreLio.FeeInfo;
import com.lanreLio.PayManager;
import com.lanreLio.PayParams;
import com.lanreLio.PayAgents.HuaweiAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import payserver.PayServer;

/**
 * 华为支付的每项工作，经由示例游戏GameActivity，支付服务器用stubs/里的替身
 *
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiAgentTest {
	// 与feedata_huawei.xml里appkey配对的私钥，只用于测试里的支付应答签名
	private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEQUqPTLNhiLjhQnAZn7tF8enZp//HyMeuJ4CtTf/w3Z3Km0TucF12P+9uNMU/SfcCw4hNl6+LQjyI5ekfgu6g1nvvZj2EIlU6uPVyngNLrv1q/YOVXn4RfSaSbwm6Wv0mbWNSsfOfu2UW/+Ya7XnBVU+QvUB1DzXSIa8YMresx7uBJyFZjRaLXPMNKeVQTeRx03SCItVpRqf4b1dpm4zvCRYbegkqIJU8J7eG6QunNwGSqjzYo61kK9hlhKIwhhB9acT+FE9elFUSChRe4alwbvQktxuc22HESzkk2DmkMc1bavLCEgp7xqdXZyPJBTvFrHh4YQY7+0PX4Wd7Z1lqnAoksuTIXjKKaX/0jB2TOCIDdhgv1fmRxKHXs4LYbZ01SfliSBEw17LCJc4iJFKHJLGRsdCb9SRN1NZMEsO3kTEhDq6+Nv7ealUwgAnCFcuNmNzHT3UwYsQ7/YytoXcXRwpNOOWRhRO8hxg8bonQzP5eVWO7bo2AL2DN4FeNQCCtwjcuxXseIHqjdmFCkJ+8fAzZ/uPUBU5nO0GlDNNvuyJ+glf0C8mlLp3eDHS7i8AVUypjnf2NUmZvYaf3PHmVZJUuLHNBzlvo2+tkOIZaF7r4psQUjJRKOEGRegkiQcdmw1HEU1Yfq3ZlHN70I6bmjaoJHoeEeyhWZ/sOSAtEgEb5AEXLz3nPBTUhf+UHp6INtPjkn7aCb1+KZRAKjdw5oDnSqVOcCYbyHntVBXPhZi6dQhqAgb4GwbmhGcugwM/ksCdHApHc2GjI3IlHwd7OMS8iUE6Pnjrq1tZR=";

	/**
	 * Static because Robolectric builds the Game instances; the lists outlive each test, so setUp
	 * clears them.
	 */
	private static final List<PayParams> results = new ArrayList<PayParams>();
	private static final List<HashMap<String, String>> restored = new ArrayList<HashMap<String, String>>();

	// 示例游戏，记下它收到的支付结果和恢复的购买
	public static class Game extends GameActivity {
		@Override
		public void onPayFinish(PayParams params) {
			results.add(params);
		}

		@Override
		public void onGotInventoryFinish(HashMap<String, String> params) {
			restored.add(params);
		}
	}

	@Before
	public void setUp() throws Exception {
		PayServer.start();
		// Resets the singleton's second-pay callback, because PayManager state persists from one
		// test to the next.
		PayManager.getInstance().setPaySecondCallback(null);
		results.clear();
		restored.clear();
	}

	private static ActivityController<Game> startGame() {
		return Robolectric.buildActivity(Game.class).setup();
	}

	// 服务器请求在后台线程，应答在主线程
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds, before the final assert fails the test.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	private static long logs(String msg) {
		// Counts matching log lines from the HuaweiAgent tag, not occurrences within a line.
		return ShadowLog.getLogsForTag("HuaweiAgent").stream().filter(l -> l.msg.startsWith(msg)).count();
	}

	private static PayResultInfo paid(boolean goodSign) throws Exception {
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
		// A bad sign covers a different amount, so verification against the returned fields 6.00,
		// o1 and r1 fails while the key and the encoding stay valid.
		signature.update((goodSign ? "amount=6.00&orderID=o1&requestId=r1" : "amount=0.01&orderID=o1&requestId=r1")
				.getBytes(StandardCharsets.UTF_8));
		return new PayResultInfo("o1", "6.00", "r1", Base64.getEncoder().encodeToString(signature.sign()));
	}

	private static boolean pending(Activity activity) {
		// Checks only that the key is present in the pay_request_ids preferences; mode 0 is
		// MODE_PRIVATE.
		return activity.getSharedPreferences("pay_request_ids", 0).contains("UN_CHECK_PAY_REQUEST_IDS");
	}

	@Test
	public void initReadsFeeFileAndConnects() throws Exception {
		GameActivity game = startGame().get();
		// setup() has already run onCreate, so init returned with the fee file loaded.
		assertTrue(game.agent.isInited());
		// HMSAgent posts the connect answer to the main looper, so the log line appears only after
		// idling.
		waitFor(() -> logs("HMS connect end:0") == 1);

		HuaweiAgent noFeeFile = new HuaweiAgent() {
			@Override
			public String getFeeInfoFileName() {
				return "feedata_none.xml";
			}
		};
		// A fee file that does not exist in assets must make init return false and leave the agent
		// uninitialised.
		assertFalse(noFeeFile.init(game));
		assertFalse(noFeeFile.isInited());
	}

	@Test
	public void payBeforeLoginWaitsForLoginThenPays() throws Exception {
		GameActivity game = startGame().get();
		// Queued before paying, because HMSAgent.Pay.pay takes the next answer at the moment it is
		// called.
		HMSAgent.Pay.answerPay(0, paid(true));
		// Called straight after setup, before the posted login answer has run, so the agent must
		// hold the payment until login finishes.
		game.pay(1, 600);
		waitFor(() -> results.size() == 1);
		assertEquals(0, results.get(0).getPayResult());
		assertTrue(logs("loginResult------{\"rtnCode\":0}") >= 1);
	}

	@Test
	public void loggedInPaySignsOrderAndSucceeds() throws Exception {
		GameActivity game = startGame().get();
		// Waits for exactly one login, so the payment below starts while the player is logged in.
		waitFor(() -> logs("loginResult------") == 1);
		HMSAgent.Pay.answerPay(0, paid(true));
		game.pay(1, 600);
		waitFor(() -> results.size() == 1);
		assertEquals(0, results.get(0).getPayResult());
		assertEquals("支付成功", results.get(0).getReason());
		assertEquals("0", results.get(0).getReasonCode());
		// Only one game login began, so paying while logged in does not log in again.
		assertEquals(1, logs("game login: begin"));
		// A verified payment leaves no request id waiting for a check.
		assertFalse(pending(game));
	}

	@Test
	public void badSignIsQueriedAndPaidThere() throws Exception {
		GameActivity game = startGame().get();
		// The signature check fails, then the order query answers 0. The agent reports success
		// with the query's description as the reason.
		HMSAgent.Pay.answerPay(0, paid(false));
		HMSAgent.Pay.answerOrder(0, "paid by query");
		game.pay(1, 600);
		waitFor(() -> results.size() == 1);
		assertEquals(0, results.get(0).getPayResult());
		assertEquals("paid by query", results.get(0).getReason());
		assertFalse(pending(game));
	}

	@Test
	public void unpaidPayIsPaidAgainOnceThenFails() throws Exception {
		GameActivity game = startGame().get();
		// Only this one answer is queued. The second attempt gets the default UNPAID, so the
		// result shows payTimes 2 and reason code 30000, not 30099.
		HMSAgent.Pay.answerPay(30099, null);
		game.pay(2, 1200);
		waitFor(() -> results.size() == 1);
		PayParams result = results.get(0);
		assertEquals(2, result.getPayTimes());
		assertEquals(1, result.getPayResult());
		assertEquals("支付失败", result.getReason());
		assertEquals("" + HMSAgent.UNPAID, result.getReasonCode());
		assertFalse(pending(game));
	}

	@Test
	public void orderStillInProcessIsRestoredAtNextInit() throws Exception {
		GameActivity game = startGame().get();
		// Pay code 30002 followed by query code 30012 leaves the order unresolved: a result is
		// reported, yet the request id stays saved.
		HMSAgent.Pay.answerPay(30002, null);
		HMSAgent.Pay.answerOrder(30012, null);
		game.pay(3, 3000);
		waitFor(() -> results.size() == 1);
		assertTrue(pending(game));

		// The next query answers paid. A fresh activity's init checks the saved id and restores
		// the purchase.
		HMSAgent.Pay.answerOrder(0, "paid later");
		startGame();
		waitFor(() -> restored.size() == 1);
		// The restored map uses the PayParams2HashMap keys, with payResult now 0.
		assertEquals("3", restored.get(0).get("payId"));
		assertEquals("0", restored.get(0).get("payResult"));
		// Reads the same application preferences through the first activity, so it sees that the
		// id was removed.
		assertFalse(pending(game));
	}

	@Test
	public void refusedPaysStartNoOrder() throws Exception {
		PayParams params = new PayParams();
		params.setPayId(1);
		params.setPayPrice(600);
		// Refused without waiting: the result code is already -2 when pay returns.
		new HuaweiAgent().pay(null, params);
		assertEquals(-2, params.getPayResult());
		results.clear();

		GameActivity game = startGame().get();
		// Id 9 at price 100 has no fee item, so this pay must start no order. Only the id 1
		// payment reaches results, and only one payInfoStr line is logged.
		game.pay(9, 100);
		HMSAgent.Pay.answerPay(0, paid(true));
		game.pay(1, 600);
		waitFor(() -> results.size() == 1);
		assertEquals(1, results.get(0).getPayId());
		assertEquals(1, logs("payInfoStr"));
	}

	@Test
	public void lifecycleShowsHidesFloatWindowAndDestroysHms() throws Exception {
		ActivityController<Game> game = startGame();
		// Pausing hides the float window, and resuming shows it again.
		game.pause();
		assertFalse(HMSAgent.Game.isFloatWindowShown());
		game.resume();
		assertTrue(HMSAgent.Game.isFloatWindowShown());
		waitFor(HMSAgent::isConnected);
		game.stop().destroy();
		// Destroying the activity disconnects HMS.
		assertFalse(HMSAgent.isConnected());
	}

	@Test
	public void payParamsAndFeeItemsKeepTheirFields() throws Exception {
		PayParams params = new PayParams();
		params.setPayId(2);
		params.setPayPrice(1200);
		params.setPayDesc("道具2");
		params.setUserdata("u");
		params.setPayResult(1);
		params.setReasonCode("30012");
		HashMap<String, String> map = PayParams.PayParams2HashMap(params);
		// The round trip through the map keeps every stored field; unset fields such as reason
		// stay null.
		assertEquals(map, PayParams.PayParams2HashMap(new PayParams(map)));
		assertEquals(1, new PayParams().getPayTimes());

		FeeInfo feeInfo = new FeeInfo(Robolectric.setupActivity(Activity.class).getAssets().open("feedata_huawei.xml"));
		// Item 2 exists only at price 1200, so a wrong price gives null, just as an unknown id
		// does.
		assertEquals("130金币", feeInfo.getFeeItem(2, 1200).getAttribute("desc"));
		assertNull(feeInfo.getFeeItem(2, 600));
		assertNull(feeInfo.getFeeItem(9, 100));
	}
}
