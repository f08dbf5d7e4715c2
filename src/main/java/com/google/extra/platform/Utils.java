/*
 * Static lookups of app and device details, all read through the one application Context that init
 * stores. The meta-data getters and get_package_name throw a NullPointerException if called before
 * init. The phone getters catch every exception, including that one, and return an empty string.
 * Meta-data lookups also return an empty string when the key, the bundle or the package is
 * missing.
 */
package com.google.extra.platform;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 应用和设备的信息：appid、prjid、lsn、mmid取自AndroidManifest.xml的meta-data
 *
 */
public class Utils {
	private static Context context = null;

	// 游戏启动时调用
	public static void init(Context ctx) {
		// Keeps the application context rather than the activity, so this static field does not
		// hold on to an activity.
		context = ctx.getApplicationContext();
	}

	public static String get_appid() {
		return getMetaData("appid");
	}

	public static String get_prjid() {
		return getMetaData("prjid");
	}

	public static String get_lsn() {
		return getMetaData("lsn");
	}

	public static String get_mmid() {
		return getMetaData("mmid");
	}

	public static String get_package_name() {
		return context.getPackageName();
	}

	public static String get_imei() {
		try {
			String imei = getTelephonyManager().getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String get_imsi() {
		try {
			String imsi = getTelephonyManager().getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	private static TelephonyManager getTelephonyManager() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String getMetaData(String name) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// toString covers meta-data that Android stored as a number or boolean; for example,
			// android:value="123" comes back as an Integer and is returned as "123".
			Object value = metaData == null ? null : metaData.get(name);
			return value == null ? "" : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Utils", "no meta-data " + name, e);
			return "";
		}
	}
}
