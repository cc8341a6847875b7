/*
 * Static helpers for text checks, device id, network state and version code. The network checks
 * share one lookup that returns null when there is no connectivity service or no active network,
 * and both checks then report false. None of these methods returns null.
 */
package com.evvavo.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.regex.Pattern;

/**
 * 设备与应用信息
 */
public class AppInfo {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmpty(String s) {
		// Whitespace-only text counts as empty.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isValidEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/**
	 * 设备号：IMEI，没有权限读取时用 ANDROID_ID
	 */
	public static String getImei(Context context) {
		String id = null;
		try {
			// A missing phone permission throws SecurityException, a RuntimeException, so it is
			// caught and the fallback is used.
			id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (RuntimeException e) {
		}
		if (isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// Never null; with no id at all, "" is returned.
		return id == null ? "" : id;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Available means a network can be used; isNetworkConnected asks whether one is connected
		// now.
		return info != null && info.isAvailable();
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 stands for "unknown" when the package lookup fails.
			return 0;
		}
	}
}
