package com.talnodex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * Facts about the device: its id (sent as the {@code tid} header and used in ids), locale,
 * manufacturer, screen density and status-bar height.
 */
public class DeviceInfo {

	private static final String PREFS = "device_info";
	private static final String KEY_DEVICE_ID = "device_id";

	private static String deviceId;

	/**
	 * The device's ANDROID_ID; when there is none, a random id made once and kept in preferences.
	 */
	public static synchronized String getDeviceId(Context context) {
		if (deviceId == null) {
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (TextUtils.isEmpty(id)) {
				SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
				id = prefs.getString(KEY_DEVICE_ID, null);
				if (id == null) {
					id = UUID.randomUUID().toString().replace("-", "");
					prefs.edit().putString(KEY_DEVICE_ID, id).apply();
				}
			}
			deviceId = id;
		}
		return deviceId;
	}

	/**
	 * Same as {@link #getDeviceId(Context)}.
	 */
	public static String getDeviceCode(Context context) {
		return getDeviceId(context);
	}

	/**
	 * The locale as language_COUNTRY, e.g. zh_CN.
	 */
	public static String getLocale() {
		return Locale.getDefault().toString();
	}

	/**
	 * Build.MANUFACTURER in lower case, e.g. "xiaomi".
	 */
	public static String getManufacturer() {
		return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
	}

	public static float getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Height of the status bar in pixels, 0 when the system does not say.
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
