package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 替身（stand-in）：游戏厂商的支付服务器（ad.payserver.example、zp.payserver.example，端口8998），
 * 在127.0.0.1:8998上，stubs/hosts把两个域名指向这里。每个应答都由请求算出：
 * value参数依次做URL解码、Base64解码，再按k=v&...读出；请求缺少需要的参数时应答空内容。
 * sign是应答其余字段的SHA-256摘要（Base64），不是厂商的真签名。
 */
public class PayServer {
	private static HttpServer server = null;
	private static final AtomicLong orders = new AtomicLong();

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8998), 0);
		} catch (BindException e) {
			return; // 本进程里已经在服务
		}
		server.createContext("/hwLoginAuth", ex -> {
			Map<String, String> q = parse(ex.getRequestURI().getRawQuery(), true);
			answer(ex, "{\"rtnCode\":" + (has(q, "ts", "playerId", "playerSSign", "appid") ? 0 : 1) + "}");
		});
		server.createContext("/hwsigncallback", ex -> {
			Map<String, String> o = value(ex);
			answer(ex, !has(o, "paySubject", "payBody", "merchantId", "SDK_APPID", "payPrice") ? ""
					: signed("productName", o.get("paySubject"), "productDesc", o.get("payBody"),
							"merchantId", o.get("merchantId"), "applicationID", o.get("SDK_APPID"),
							"amount", o.get("payPrice"),
							"requestId", System.currentTimeMillis() + "" + orders.incrementAndGet()));
		});
		server.createContext("/hwquerysigncallback", ex -> {
			Map<String, String> o = value(ex);
			answer(ex, !has(o, "time", "keyType", "requestId", "merchantId") ? ""
					: signed("time", o.get("time"), "keyType", o.get("keyType"),
							"requestId", o.get("requestId"), "merchantId", o.get("merchantId")));
		});
		server.start();
	}

	private static Map<String, String> parse(String s, boolean urlDecode) {
		Map<String, String> map = new TreeMap<String, String>();
		for (String kv : s == null ? new String[0] : s.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) {
				String v = kv.substring(eq + 1);
				map.put(kv.substring(0, eq), urlDecode ? URLDecoder.decode(v, StandardCharsets.UTF_8) : v);
			}
		}
		return map;
	}

	private static Map<String, String> value(HttpExchange ex) {
		String value = parse(ex.getRequestURI().getRawQuery(), true).get("value");
		try {
			return parse(new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8), false);
		} catch (RuntimeException e) {
			return new TreeMap<String, String>();
		}
	}

	private static boolean has(Map<String, String> map, String... names) {
		for (String name : names) {
			if (map.get(name) == null || map.get(name).isEmpty()) {
				return false;
			}
		}
		return true;
	}

	// 字段按名排序，其SHA-256摘要作为sign
	private static String signed(String... kv) throws IOException {
		try {
			Map<String, String> fields = new TreeMap<String, String>();
			for (int i = 0; i < kv.length; i += 2) {
				fields.put(kv[i], kv[i + 1]);
			}
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(
					fields.toString().getBytes(StandardCharsets.UTF_8));
			JSONObject json = new JSONObject(fields);
			json.put("sign", Base64.getEncoder().encodeToString(digest));
			return json.toString();
		} catch (JSONException | java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	private static void answer(HttpExchange ex, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
