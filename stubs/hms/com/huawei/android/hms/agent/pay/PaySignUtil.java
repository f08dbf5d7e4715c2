package com.huawei.android.hms.agent.pay;

import android.util.Base64;

import com.huawei.hms.support.api.pay.PayResultInfo;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 替身（stand-in）：HMS SDK的验签。用Base64的RSA公钥按SHA256withRSA验证
 * "amount=..&orderID=..&requestId=.."的签名，任何失败都返回false。
 */
public class PaySignUtil {
	public static boolean checkSign(PayResultInfo info, String pubKey) {
		try {
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(pubKey, Base64.DEFAULT))));
			signature.update(("amount=" + info.getAmount() + "&orderID=" + info.getOrderID()
					+ "&requestId=" + info.getRequestId()).getBytes("UTF-8"));
			return signature.verify(Base64.decode(info.getSign(), Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
