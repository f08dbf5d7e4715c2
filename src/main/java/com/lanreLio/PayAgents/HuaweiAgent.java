/*
 * Runs Huawei HMS payments for the game. init connects HMS, logs the player in, and has a game
 * server verify that login; pay waits for that verification, then gets a signed PayReq from the
 * server and hands it to HMS. Each request id and its PayParams are kept in SharedPreferences
 * until a final result arrives, so orders still open at the next init are re-queried. The loggedIn
 * flag and the unCheckedRequestIds set are shared by the async callbacks. checkUnfinishedPays,
 * called at the end of init, must assign the set before savePendingPay or removePendingPay use it.
 */
package com.lanreLio.PayAgents;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.google.dmservice.Base64;
import com.google.extra.platform.Utils;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.lanreLio.BasePayAgent;
import com.lanreLio.PayManager;
import com.lanreLio.PayParams;
import com.libVigame.base.HttpUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 华为的支付
 *
 */
public class HuaweiAgent extends BasePayAgent {
	/**
	 * Company, app id, merchant id and appKey are all overwritten in init from feeInfo; appKey is
	 * what startPay uses to check the signature of HMS pay results.
	 */
	private String companyName = "Sample Trading Ltd.";
	private String appId = "YOUR_APP_ID";
	private String merchantId = "YOUR_MERCHANT_ID";
	private String appKey = "";
	/**
	 * Set only when the server accepts the login in handleAuthResult; pay re-runs login until it
	 * is true.
	 */
	private boolean loggedIn = false;
	/**
	 * Stays null until checkUnfinishedPays loads the stored set; after that it mirrors the
	 * UN_CHECK_PAY_REQUEST_IDS preference.
	 */
	Set<String> unCheckedRequestIds = null;

	public static final int PAYTYPE = 0x71;
	public static final String PAYFILE = "feedata_huawei.xml";

    public static final int PAYATTR = 3;

	@Override
	public int getPayType() {
		return PAYTYPE;
	}

    @Override
    public int getPayAttribute() {
        return PAYATTR;
    }

    @Override
	public String getFeeInfoFileName() {
		return PAYFILE;
	}

	@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean init(Activity activity) {
		// An unsupported device gets no HMS connection, no config and no pending-order check.
		if (!isSupported(activity)) {
			return false;
		}
		// 初始化HMSAgent,入参为初始化时的activity
		HMSAgent.init(activity);
		// 连接结束后，会执行传入的handler
		HMSAgent.connect(activity, new ConnectHandler() {
			@Override
			public void onConnect(int rst) {
				Log.i("HuaweiAgent", "HMS connect end:" + rst);

				// 华为登陆
				login(activity, null);
			}
		});

		// 检测是否需要更新
		HMSAgent.checkUpdate(activity);

		PayManager.getInstance().setSecondPay(2);
		// The second-pay callback builds a fresh PayParams with payTimes 2 and this agent
		// attached, then re-enters pay; it does nothing when the fee item is not configured.
		PayManager.getInstance().setPaySecondCallback(new PayManager.PaySecondCallback() {
			@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onPay(PayParams payParams) {
				if (feeInfo.getFeeItem(
						payParams.getPayId(), payParams.getPayPrice()) != null) {
					PayParams secondPayParams = new PayParams();
					secondPayParams.setContext(payParams.getContext());
					secondPayParams.setPayId(payParams.getPayId());
					secondPayParams.setPayPrice(payParams.getPayPrice());
					secondPayParams.setPayDesc(payParams.getPayDesc());
					secondPayParams.setPayTimes(2);
					secondPayParams.setUserdata(payParams.getUserdata());
					secondPayParams.setPayAgent(HuaweiAgent.this);
					pay(activity, secondPayParams);
				}
			}
		});
		// Config is read before checkUnfinishedPays, so the order queries it starts already use
		// the merchantId from feeInfo.
		companyName = feeInfo.getCompany();
		appId = feeInfo.getAppId();
		merchantId = feeInfo.getValue("merchantId");
		appKey = feeInfo.getAppKey();
		onInitFinish();

		checkUnfinishedPays(activity);

		return true;
	}

	/**
	 * callback runs only after the server accepts the login; pay passes one to resume the
	 * purchase, while the connect and onChange paths pass null.
	 */
	private void login(Activity activity, final SuccessCallback callback) {
		// 游戏登录
		Log.i("HuaweiAgent", "game login: begin");

		HMSAgent.Game.login(new LoginHandler() {
			@Override
			public void onResult(int retCode, final GameUserData data) {
				// A failed login or missing user data is only logged, so loggedIn stays false.
				if (retCode == 0
						&& data != null) {
					Log.i("HuaweiAgent", "game login: onResult: retCode="
							+ retCode + "  user=" + data.getDisplayName() + "|"
							+ data.getPlayerId() + "|" + data.getIsAuth() + "|"
							+ data.getPlayerLevel());
					// data.getIsAuth()为1时，将这些值作为参数传给服务器做安全认证。
					if (data.getIsAuth() == 1) {
						// 异步请求服务器进行验签
						new AsyncTask<Void, Void, String>() {
							@Override
							protected String doInBackground(Void... voids) {
								return fetchAuth(voids);
							}

							@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
							@Override
							protected void onPostExecute(String s) {
								handleAuthResult(s);
							}

							protected String fetchAuth(Void... voids) {
								// The game auth sign is Base64 encoded so it can go in the query
								// string; the other values are appended as they are.
								String url = "http://ad.payserver.example:8998/hwLoginAuth?ts="
										+ data.getTs()
										+ "&playerId="
										+ data.getPlayerId()
										+ "&playerSSign="
										+ Base64.encode(data.getGameAuthSign()
												.getBytes())
										+ "&playerLevel="
										+ data.getPlayerLevel()
										+ "&appid="
										+ Utils.get_appid();

								String loginResult = HttpUtil.get(url);
								Log.e("HuaweiAgent", "url------" + url);
								Log.e("HuaweiAgent", "loginResult------"
										+ loginResult);
								return loginResult;
							}

							@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
							protected void handleAuthResult(String s) {
								// super.onPostExecute is the default AsyncTask no-op and changes
								// nothing.
								super.onPostExecute(s);

								try {
									// A response that is not JSON is caught and logged, and
									// loggedIn keeps its value.
									JSONObject loginResult = new JSONObject(s);
									int loginCode = loginResult
											.optInt("rtnCode");
									// 校验通过
									if (loginCode == 0) {
										loggedIn = true;
										if (callback != null) {
											callback.onSuccess();
										}
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}.execute();
					}
				} else {
					Log.i("HuaweiAgent", "game login: onResult: retCode="
							+ retCode);
				}
			}

			@Override
			public void onChange() {
				Log.i("HuaweiAgent", "game login: login changed!");
				// When the HMS account changes, login runs again with no callback, so no pending
				// pay resumes.
				login(activity, null);
			}
		}, 1);

	}

	@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void pay(final Activity activity, final PayParams params) {

		// Before init succeeds the payment is finished at once with result -2.
		if (!this.isInited()) {
			// 初始化失败下面的流程则不继续走了
			params.setPayResult(-2);
			onPayFinish(params);
		} else {
			// 判断业务配置是否存在
			if (feeInfo.getFeeItem(params.getPayId(),
					params.getPayPrice()) != null) {
				// 判断用户是否已经登陆
				if (!loggedIn) {
					// pay is re-entered once the server accepts the login; if it rejects it, the
					// callback never runs and this payment gets no result.
					login(activity, new SuccessCallback() {
						@Override
						public void onSuccess() {
							pay(activity, params);
						}
					});
				} else {
					// 从服务器获取支付参数后进行支付
					new AsyncTask<Void, Void, PayReq>() {
						ProgressDialog progressDialog = null;

						@Override
						protected PayReq doInBackground(Void... voids) {
							return buildPayReq(voids);
						}

						@Override
						protected void onPostExecute(PayReq payReq) {
							onPayReqReady(payReq);
						}

						@Override
						protected void onPreExecute() {
							super.onPreExecute();
							// The dialog is shown on the UI thread in onPreExecute and dismissed
							// in onPayReqReady once the server reply is handled.
							progressDialog = ProgressDialog.show(activity,
									"提示", "正在获取支付信息...");
						}

						protected void onPayReqReady(PayReq payReq) {
							super.onPostExecute(payReq);
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							// With a null PayReq (empty reply or bad JSON) the dialog closes and
							// no result is reported.
							if (null != payReq) {
								// 调用PayHandler接口，进行支付。
								startPay(payReq, params);
							}
						}

						@Override
						protected void onCancelled() {
							super.onCancelled();

						}

						// Runs on the background thread; the network call must not run on the UI
						// thread.
						protected PayReq buildPayReq(Void... voids) {
							// 参数拼接
							String orderParams = "package="
									+ Utils.get_package_name();

							try {
								orderParams += "&appid=" + Utils.get_appid();
								orderParams += "&pid=" + Utils.get_prjid();
								orderParams += "&lsn=" + Utils.get_lsn();
								orderParams += "&imei=" + Utils.get_imei();
								orderParams += "&imsi=" + Utils.get_imsi();
								orderParams += "&chlid=" + Utils.get_mmid();
								orderParams += "&payGoodsId="
										+ params.getPayId();
								// The price goes to the server in yuan, formatted from its integer
								// value by formatPrice.
								orderParams += "&payPrice="
										+ formatPrice(params.getPayPrice());
								orderParams += "&paySubject="
										+ params.getPayDesc();
								orderParams += "&payBody="
										+ params.toString();
								orderParams += "&SDK_APPID=" + appId;
								orderParams += "&merchantId=" + merchantId;
								orderParams += "&sdkChannel="
										+ 3;
								orderParams += "&url="
										+ "http://ad.payserver.example:8998/hwpaycallback";
								orderParams += "&currency=CNY";
								orderParams += "&country=CN";
								orderParams += "&urlVer=2";

								// The whole query is Base64 encoded, then URL encoded because
								// Base64 output may contain +, / and =.
								orderParams = Base64.encode(orderParams
										.getBytes());
								orderParams = URLEncoder.encode(orderParams,
										"UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}

							String payInfoStr = HttpUtil
									.get("http://ad.payserver.example:8998/hwsigncallback?value="
											+ orderParams);
							Log.e("HuaweiAgent", "payInfoStr-----"
									+ payInfoStr);
							// A null or empty reply yields a null PayReq.
							if (payInfoStr == null || payInfoStr.length() == 0) {
								return null;
							} else {
								PayReq payReq = null;
								try {
									JSONObject payInfoJson = new JSONObject(
											payInfoStr);
									// Product, merchant, amount, requestId and sign come from the
									// server reply, and getString throws when any is missing;
									// country, currency, channel, URL and merchant name are filled
									// in locally.
									payReq = new PayReq();
									payReq.productName = payInfoJson
											.getString("productName");
									payReq.productDesc = payInfoJson
											.getString("productDesc");
									payReq.merchantId = payInfoJson
											.getString("merchantId");
									payReq.applicationID = payInfoJson
											.getString("applicationID");
									payReq.amount = payInfoJson
											.getString("amount");
									payReq.requestId = payInfoJson
											.getString("requestId");
									payReq.country = "CN";
									payReq.currency = "CNY";
									payReq.sdkChannel = 3;
									payReq.urlVer = "2";
									payReq.merchantName = companyName;
									payReq.serviceCatalog = "X6";
									// extReserved carries userdata, project id and app id as JSON.
									payReq.extReserved = buildExtraData(params);
									payReq.url = "http://ad.payserver.example:8998/hwpaycallback";
									payReq.sign = payInfoJson.getString("sign");
									Log.i("HuaweiAgent", payReq.toString());
								} catch (JSONException e) {
									e.printStackTrace();
									payReq = null;
								}

								return payReq;
							}
						}
					}.execute();

				}
			}
		}
	}

	/**
	 * 开始支付
	 */
	@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
	private void startPay(final PayReq payReq, final PayParams params) {
		// The result handler runs later, so savePendingPay below records the request first.
		HMSAgent.Pay.pay(payReq, new PayHandler() {
			@Override
			public void onResult(int retCode, PayResultInfo payInfo) {
				if (retCode == 0
						&& payInfo != null) {
					// 验签成功标志着支付成功，即进行发货处理
					boolean rst = PaySignUtil.checkSign(payInfo, appKey);
					Log.i("HuaweiAgent",
							"game pay: onResult: pay success and checksign="
									+ rst);
					if (rst) {
						removePendingPay(payReq.getRequestId());
						params.setPayResult(0);
						params.setReason("支付成功");
						params.setReasonCode(""+retCode);
						onPayFinish(params);
					} else {
						// A failed signature check does not fail the payment; the order is queried
						// instead, and that query reports the result.
						queryOrder(payReq.getRequestId(), params, false);
					}
				} else if (retCode == -1005
						|| retCode == 30002
						|| retCode == 30005) {
					queryOrder(payReq.getRequestId(), params, false);
				} else {
					Log.i("HuaweiAgent", "game pay: onResult: pay fail="
							+ retCode);
					// Any other code is final: the pending record is dropped and the payment fails
					// with result 1.
					removePendingPay(payReq.getRequestId());
					params.setPayResult(1);
					params.setReason("支付失败");
					params.setReasonCode(""+retCode);
					onPayFinish(params);
				}
			}
		});

		// The request id and params stay stored until a final result removes them, so an app
		// killed mid-payment can recheck the order at the next init.
		savePendingPay(payReq.getRequestId(), params);
	}

	/**
	 * Turns a price in fen into a yuan string. Examples: 5 gives "0.05", 45 gives "0.45", and 1234
	 * gives 1234/100 = 12, (1234%100)/10 = 3 and 1234%10 = 4, so "12.34". Zero or a negative price
	 * gives "0".
	 */
	private String formatPrice(int price) {
		if (price > 0 && price < 10) {
			return "0.0" + price;
		} else if (price >= 10 && price < 100) {
			return "0." + price;
		} else if (price >= 100) {
			return (price / 100) + "." + price % 100 / 10 + (price % 10);
		} else {
			return "0";
		}
	}

	private String buildExtraData(PayParams params) {
		Map<String, String> extraParams = new HashMap<String, String>();
		extraParams.put("userdata", params.getUserdata());
		extraParams.put("prjid", Utils.get_prjid());
		extraParams.put("appid", Utils.get_appid());

		JSONObject jsonObject = new JSONObject(extraParams);
		String jsonStr = jsonObject.toString();

		String extraData = null;
		try {
			// Re-decodes the JSON bytes as UTF-8; a failure is logged and null is returned.
			extraData = new String(jsonStr.getBytes(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return extraData;
	}

	@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
	private void checkUnfinishedPays(final Activity activity) {
		// The set read here is used as unCheckedRequestIds, and savePendingPay and
		// removePendingPay change it in place.
		SharedPreferences sp = activity.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE);
		// 读取本地保存的尚未确认的支付requestId
		unCheckedRequestIds = sp.getStringSet("UN_CHECK_PAY_REQUEST_IDS",
				new HashSet<String>());
		if (unCheckedRequestIds.isEmpty()) {
			Log.i("HuaweiAgent", "game checkPay: no pay to check");
		}
		for (String rid : unCheckedRequestIds) {
			PayParams params = loadPayParams(rid);
			// A request id with no saved params (an empty prefs file) is skipped and stays in the
			// set.
			if (params != null) {
				// isCheck true routes a successful result to onGotInventoryFinish instead of
				// onPayFinish.
				queryOrder(rid, params, true);
			}
		}
	}

	/**
	 * Gets a signed OrderRequest from the server in the background, then passes it to
	 * handleOrderResult; isCheck is true only for the startup recheck.
	 */
	private void queryOrder(final String requestId, final PayParams params, final boolean isCheck) {
		// 向服务器获取支付查询的签名信息
		new AsyncTask<Void, Void, OrderRequest>() {
			ProgressDialog progressDialog = null;

			@Override
			protected OrderRequest doInBackground(Void... voids) {
				return buildOrderRequest(voids);
			}

			@Override
			protected void onPostExecute(OrderRequest request) {
				onOrderRequestReady(request);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Uses the base class context, not an Activity argument, because the startup check
				// has none to pass.
				progressDialog = ProgressDialog.show(context, "提示",
						"正在查询支付信息...");
			}

			protected void onOrderRequestReady(OrderRequest request) {
				super.onPostExecute(request);
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// A null request (empty reply or bad JSON) ends the query silently; the request id
				// stays pending.
				if (null != request) {
					handleOrderResult(request, params, isCheck);
				}
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();

			}

			protected OrderRequest buildOrderRequest(Void... voids) {
				// The current time in milliseconds goes into the signed query.
				String time = "" + System.currentTimeMillis();
				String orderRequestParams = "appid=" + Utils.get_appid();
				try {
					orderRequestParams += "&merchantId=" + merchantId;
					orderRequestParams += "&requestId=" + requestId;
					orderRequestParams += "&keyType=1";
					orderRequestParams += "&time=" + time;

					orderRequestParams = Base64.encode(orderRequestParams
							.getBytes());
					orderRequestParams = URLEncoder.encode(orderRequestParams,
							"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				String queryInfoStr = HttpUtil
						.get("http://zp.payserver.example:8998/hwquerysigncallback?value="
								+ orderRequestParams);
				Log.e("HuaweiAgent", "queryInfoStr-----" + queryInfoStr);
				// A null or empty reply yields a null OrderRequest.
				if (queryInfoStr == null || queryInfoStr.length() == 0) {
					return null;
				} else {
					OrderRequest orderRequest = null;
					try {
						JSONObject orderRequestJson = new JSONObject(
								queryInfoStr);
						orderRequest = new OrderRequest();
						orderRequest.setTime(orderRequestJson
								.getString("time"));
						orderRequest.setSign(orderRequestJson
								.getString("sign"));
						orderRequest.setKeyType(orderRequestJson
								.getString("keyType"));
						orderRequest.setRequestId(orderRequestJson
								.getString("requestId"));
						orderRequest.setMerchantId(orderRequestJson
								.getString("merchantId"));
						Log.i("HuaweiAgent", orderRequest.toString());
					} catch (JSONException e) {
						e.printStackTrace();
						orderRequest = null;
					}

					return orderRequest;
				}
			}
		}.execute();
	}

	/**
	 * Maps the HMS order detail to a result. Success and unknown failure codes drop the pending
	 * record; 30005 and 30012, 30013 and 30002 keep it for a later query.
	 */
	private void handleOrderResult(final OrderRequest request, final PayParams params, final boolean isCheck) {
		// 向华为的服务端去查支付信息
		HMSAgent.Pay.getOrderDetail(request, new GetOrderHandler() {
			@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onResult(int retCode, OrderResult orderResult) {
				if (retCode == 0
						&& orderResult != null) {
					// The pending record is removed using the request id from orderResult, not
					// from request.
					removePendingPay(orderResult.getRequestId());
					Log.i("HuaweiAgent", "发放对应商品");
					params.setPayResult(0);
					params.setReason(orderResult.getReturnDesc());
					params.setReasonCode(""+retCode);
					// Goods from a startup recheck are delivered through the inventory path, as no
					// payment call is waiting for them.
					if (isCheck) {
						HashMap<String, String> newParams = PayParams.PayParams2HashMap(params);
						PayManager.getInstance().onGotInventoryFinish(newParams);
					}
				} else if (retCode == 30005) {
					Log.i("HuaweiAgent", "game checkPay: requId="
							+ request.getRequestId()
							+ " 支付查询结果：网络问题导致失败，请查询前确保网络是连接的");
					params.setPayResult(1);
					if (orderResult != null){
						params.setReason(orderResult.getReturnDesc());
					}
					params.setReasonCode(""+retCode);
				} else if (retCode == 30012
						|| retCode == 30013
						|| retCode == 30002) {
					Log.i("HuaweiAgent",
							"game checkPay: requId="
									+ request.getRequestId()
									+ " 支付查询结果：订单还未处理完，过段时间再次查询。如30分钟后再次查询");
					params.setPayResult(1);
					if (orderResult != null){
						params.setReason(orderResult.getReturnDesc());
					}
					params.setReasonCode(""+retCode);
				} else {
					Log.i("HuaweiAgent", "game checkPay: requId="
							+ request.getRequestId() + "  fail=" + retCode);
					removePendingPay(request.getRequestId());
					params.setPayResult(1);
					if (orderResult != null){
						params.setReason(orderResult.getReturnDesc());
					}
					params.setReasonCode(""+retCode);
				}

				// Only a live payment reports through onPayFinish; startup checks report success
				// only through onGotInventoryFinish.
				if (!isCheck){
					onPayFinish(params);
				}
			}
		});
	}

	@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
	private void savePendingPay(String requestId, PayParams params) {
		// The in-memory set changes first and is then written whole; commit writes synchronously,
		// so the record is stored before startPay returns.
		unCheckedRequestIds.add(requestId);
		SharedPreferences sp = context.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit= sp.edit();
		edit.putStringSet("UN_CHECK_PAY_REQUEST_IDS", unCheckedRequestIds);
		edit.commit();

		savePayParams(requestId, params);
	}

	@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
	private void removePendingPay(String requestId) {
		unCheckedRequestIds.remove(requestId);

		SharedPreferences sp = context.getSharedPreferences("pay_request_ids", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit= sp.edit();
		// When the set becomes empty the key itself is removed.
		if (unCheckedRequestIds.size() == 0){
			edit.remove("UN_CHECK_PAY_REQUEST_IDS");
		} else {
			edit.putStringSet("UN_CHECK_PAY_REQUEST_IDS", unCheckedRequestIds);
		}
		edit.commit();

		clearPayParams(requestId);
	}

	private void savePayParams(String requestId, PayParams params) {
		// Each request gets its own prefs file named after its id, holding the PayParams as string
		// pairs.
		SharedPreferences sp = context.getSharedPreferences("payparams_" + requestId, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit= sp.edit();
		HashMap<String, String> newParams = PayParams.PayParams2HashMap(params);
		for (Map.Entry<String, String> e : newParams.entrySet()) {
			edit.putString(e.getKey(), e.getValue());
		}
		edit.commit();
	}

	private void clearPayParams(String requestId) {
		SharedPreferences sp = context.getSharedPreferences("payparams_" + requestId, Context.MODE_PRIVATE);
		sp.edit().clear().commit();
		// SharedPreferences和SharedPreferences.Editor只能清空，不能删除文件，所以手动删除对应的xml文件
		File prefsFile = new File("/data/data/"
				+ context.getPackageName() + "/shared_prefs", "payparams_" + requestId + ".xml");
		if (prefsFile.exists()) {
			prefsFile.delete();
		}
	}

	private PayParams loadPayParams(String requestId) {
		SharedPreferences sp = context.getSharedPreferences("payparams_" + requestId, Context.MODE_PRIVATE);
		// Values are taken as strings because savePayParams writes only strings.
		Map newParams = sp.getAll();
		HashMap<String, String> hashMap = new HashMap<String, String>(newParams);
		// An empty file yields null, so checkUnfinishedPays skips that id.
		return hashMap.size() > 0 ? new PayParams(hashMap) : null;
	}

	@Override
	public void onResume(final Activity activity) {
		super.onResume(activity);
		// The HMS float window is shown on the UI thread when the activity resumes and hidden
		// again in onPause.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HMSAgent.Game.showFloatWindow(activity);
			}
		});
	}

	@Override
	public void onPause(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HMSAgent.Game.hideFloatWindow(activity);
			}
		});
	}

	@Override
	public void onDestroy(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Releases HMSAgent when the activity is destroyed.
				HMSAgent.destroy();
			}
		});
	}

	/**
	 * Callback that login runs after server verification, used by pay to resume the purchase.
	 */
	protected interface SuccessCallback {
		void onSuccess();
	}
}
