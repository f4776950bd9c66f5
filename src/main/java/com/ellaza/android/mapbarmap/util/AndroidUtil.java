/*
 * Resolves a device identifier, preferring the IMEI from TelephonyManager and falling back to the
 * Wi-Fi MAC, and stores both in default SharedPreferences. All state is static, and setAppContext
 * must run first because every lookup and preference access uses the stored context. A MAC comes
 * either from the preference cache on the main thread, which sets mReaderCache, or from
 * WifiManager in the background, where Wi-Fi may be switched on and polled. Either path sets
 * mInitMAC and fires the inited listener at most once.
 */
package com.ellaza.android.mapbarmap.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;

public class AndroidUtil {

	/**
	 * When false, isReaderMac is false and getIdentifyId returns only the IMEI.
	 */
	private static boolean ALLOW_MAC = true;
	private static String mIMEI;
	/**
	 * Every MAC identifier is cut or zero-padded to this length, so a 12-digit MAC gains two
	 * trailing zeros.
	 */
	private static int IDENTIFY_LEN = 14;
	private static String KEY_MAC = "android_mac";
	/**
	 * Marks that the IMEI lookup has run, so TelephonyManager is queried once even when the result
	 * was null.
	 */
	private static boolean mIntiIMEI = false;
	private static boolean mInitMAC = false;
	private static String mMAC;
	/**
	 * Set when mMAC is loaded from preferences and cleared when initMAC reads the hardware;
	 * checkDeviceMac uses it to decide whether to refresh from the device.
	 */
	private static boolean mReaderCache = false;
	private static String KEY_IMEIS = "android_imeis";
	private static boolean mMacInited = false;
	
	private static Context mAppContext = null;
	private static AndroidMACTask.MACInitedListener mMACInitedListener = null;

	/**
	 * True when the MAC, not the IMEI, serves as the identifier: an identifier exists, MAC use is
	 * allowed and the IMEI is empty.
	 */
	protected static boolean isReaderMac() {
		return isInitCompeleted() && ALLOW_MAC && isNull(getIMEI());
	}

	protected static boolean isReaderMACCache() {
		return mReaderCache;
	}
	
	private static String getIMEI() {
		if (mIntiIMEI) {
			return mIMEI;
		}
		// A failure leaves mIMEI unchanged but still marks the lookup done; a success is also
		// recorded through saveImeisInfo.
		TelephonyManager tm = (TelephonyManager) getAppContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		try {
			mIMEI = tm.getDeviceId();
			saveImeisInfo(mIMEI);
		} catch (Exception e) {
		}
	
		mIntiIMEI = true;
		return mIMEI;
	}

	protected static boolean isInitCompeleted() {
		// Calling this triggers the one-time IMEI lookup.
		return !isNull(getIMEI()) || mInitMAC;
	}

	/**
	 * Returns null until an IMEI or MAC exists, then the IMEI when it is non-empty, otherwise the
	 * 14-character MAC; with ALLOW_MAC false it returns the IMEI even if empty.
	 */
	public static String getIdentifyId() {
		if (!isInitCompeleted()) {
			return null;
		} else if (!ALLOW_MAC) {
			return getIMEI();
		} else {
			if (!isNull(getIMEI())) {
				return getIMEI();
			} else {
				return getMAC();
			}
		}
	}

	protected static String getMAC() {
		return mInitMAC?mMAC:null;
	}
	
	public static String getMACSource() {
		
		// Strips the padding added by formatIdentify, so AABBCCDDEEFF00 becomes AABBCCDDEEFF; with
		// no MAC set the result is an empty string.
		String mac = "";
		if (mInitMAC&&!isNull(mMAC)) {
			mac = mMAC.length()>12?mMAC.substring(0, 12):mMAC;
		}
		return mac;
	}
	
	/**
	 * Tries the cache first, then makes a single device poll; returns false when neither source
	 * yields a MAC.
	 */
	public static boolean initMACInMainThread() {
		return initMAC(1, true, true);
	}
	
	/**
	 * Skips the cache and makes up to 100 polls about 100 ms apart, roughly ten seconds, so it
	 * belongs on a worker thread.
	 */
	protected static boolean initMACdoInBackground() {
		return initMAC(100, false, false);
	}
	
	protected static String getMacFromDeviceInBackground() {
		return getMacFromDevice(100);
	}
	
	private static boolean initMAC(int tryCount , boolean inMainThread , boolean readerCache) {
		boolean result = true;
		// A cached value wins without touching Wi-Fi, and readerCache tells the listener which
		// source was used.
		if (inMainThread) {
			String cachedMac = AndroidUtil.readSharedData(AndroidUtil.getAppContext(), KEY_MAC);
			if (!AndroidUtil.isNull(cachedMac)) {
				mInitMAC = true;
				mMAC = cachedMac;
				mReaderCache = true;
				
				if (!mMacInited&&mMACInitedListener!=null) {
					mMacInited = true;
					mMACInitedListener.onMacInited(readerCache, cachedMac);
				}
				return result;
			}
		}
		
		// A found MAC is stored and mReaderCache is cleared; an empty result returns false and
		// leaves state unchanged.
		String mac = getMacFromDevice(tryCount);
		if (!isNull(mac)) {
			saveMacInfo(mac , readerCache);
			mReaderCache = false;
		}else {
			result = false;
		}
		return result;
	}
	
	/**
	 * Overwrites both the in-memory MAC and the preference entry, so a later initMACInMainThread
	 * reads this value; the listener hears only the first MAC of the process.
	 */
	protected static void saveMacInfo(String mac , boolean inMainThread) {
		mInitMAC = true;
		mMAC = mac;
		saveSharedData(AndroidUtil.getAppContext(), KEY_MAC, mMAC);
		
		if (!mMacInited&&mMACInitedListener!=null) {
			mMacInited = true;
			mMACInitedListener.onMacInited(inMainThread, mac);
		}
	}
	
	protected static void saveImeisInfo(final String _imeis) {
		// Stores the IMEI in grouped form such as 123456-78-901234. A different value is appended
		// after a comma only while a single value is stored, so at most two are kept.
		String imeis = changeImei(_imeis);
		String savedImeis = AndroidUtil.readSharedData(AndroidUtil.getAppContext(), KEY_IMEIS);
		if (isNull(savedImeis)) {
			saveSharedData(AndroidUtil.getAppContext(), KEY_IMEIS, imeis);
			return;
		}else {
			if (!savedImeis.contains(imeis)&&!savedImeis.contains(",")) {
				saveSharedData(AndroidUtil.getAppContext(), KEY_IMEIS, savedImeis+","+imeis);
				return;
			}else {
				return;
			}
		}
		
	}
	
	
	public static String getImeisInfo() {
		String savedImeis = AndroidUtil.readSharedData(AndroidUtil.getAppContext(), KEY_IMEIS);
		// Returns the list only when it holds two values, otherwise an empty string.
		if (isNull(savedImeis)||!savedImeis.contains(",")) {
			return "";
		}else {
			return savedImeis;
		}
	}
	

	/**
	 * Reads once; if that is empty, enables Wi-Fi when it was off, polls tryCount times with 100
	 * ms sleeps between attempts, and turns Wi-Fi off again only if this method turned it on.
	 */
	private static String getMacFromDevice(int tryCount) {
		WifiManager mWifiManager = (WifiManager) getAppContext().getSystemService(
				Context.WIFI_SERVICE);
		String mac = tryGetMAC(mWifiManager);
		if (isNull(mac)) {
			// Wi-Fi may have to be switched on briefly for the MAC address to be reported
			boolean hadOpen = tryOpenMAC(mWifiManager);
			for (int i = 0; i < tryCount; i++) {
				if (i!=0) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						// An interrupt is only logged, and polling goes on.
						e.printStackTrace();
					}
				}
				
				mac = tryGetMAC(mWifiManager);
				if (!isNull(mac)) {
					break;
				} 
			}
			if (hadOpen) {
				tryCloseMAC(mWifiManager);
			}
		}
		
		return mac;
		
	}

	private static boolean tryOpenMAC(WifiManager mWifiManager) {
		int state = mWifiManager.getWifiState();
		if (state == WifiManager.WIFI_STATE_ENABLED
				|| state == WifiManager.WIFI_STATE_ENABLING) {
			// Returns true only when this call switched Wi-Fi on, so a radio that was already on
			// or turning on is not switched off afterwards.
			return false;
		} else {
			try {

				mWifiManager.setWifiEnabled(true);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	private static void tryCloseMAC(WifiManager mWifiManager) {
		try {
			mWifiManager.setWifiEnabled(false);
		} catch (Exception e) {
		}
	}

	private static String tryGetMAC(WifiManager mWifiManager) {
		WifiInfo info = mWifiManager.getConnectionInfo();
		if (info != null && !isNull(info.getMacAddress())) {
			// Example: aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF, then AABBCCDDEEFF00 after
			// formatIdentify.
			return formatIdentify(info.getMacAddress().replaceAll(":", "").trim()
					.toUpperCase());
		} else {
			return null;
		}

	}

	private static String formatIdentify(String identify) {
		if (isNull(identify)) {
			return identify;
		}
		identify = identify.trim();
		int nOverlen = identify.length();
		// Longer input is cut to IDENTIFY_LEN characters; shorter input is right-padded with 0.
		if (nOverlen != IDENTIFY_LEN) {
			if (nOverlen > IDENTIFY_LEN) {
				identify = identify.substring(0, IDENTIFY_LEN);
			} else {
				for (int i = nOverlen; i < IDENTIFY_LEN; i++) {
					identify += "0";
				}
			}
		}
		return identify;
	}
	
	
	protected static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// A missing or empty versionName, like any lookup failure, yields an empty string.
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
		}
		return versionName;
	}
	
	protected static String generateViewTipKey(View v, Context context) {
		// The view id is followed directly by the version name, so id 42 with version 1.0 gives
		// 421.0.
		return new StringBuilder().append(v.getId()).append(getAppVersionName(context)).toString();
	}
	
	protected static String getPhoneIMEI() {
		TelephonyManager tm = (TelephonyManager) getAppContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		String imei = null;
		try {
			imei = tm.getDeviceId();
		} catch (Exception e) {
		}
		return imei;
	}
	
	protected static boolean isNull(Object obj) {
		// Besides null and blank text, the literal string null counts as empty; other objects are
		// tested through toString.
		return (obj == null || "".equals(obj) || "null".equals(obj) || "".equals(obj
				.toString().trim()));
	}
	
	public static void setAppContext(Context context) {
		mAppContext = context;
	}
	
	protected static Context getAppContext() {
		return mAppContext;
	}
	
	/**
	 * 保存数据
	 * 
	 * @param key
	 * @param value
	 */
	protected static void saveSharedData(Context context, String key, String value) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is stored when this returns.
		editor.commit();
	}

	/**
	 * 读取数据
	 * 
	 * @param key
	 * @return
	 */
	protected static String readSharedData(Context context, String key) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Missing keys read as an empty string, which isNull treats as absent.
		return settings.getString(key, "");

	}
	
	public static String changeImei(String imei) {
		String result = "";
		if (imei != null && !"".equals(imei.trim())) {
			// Short values are zero-padded so indexes up to 14 exist, and characters past 14 are
			// dropped; 1234 gives 123400-00-000000, and a null or blank value gives " - - ".
			if (imei.length() < 14) {
				imei = imei + "00000000000000";
			}

			result = imei.substring(0, 6) + "-" + imei.substring(6, 8) + "-"
					+ imei.substring(8, 14);
		} else {
			result = " - - ";
		}
		return result;
	}
 

	public static void setMacInitedListener(
			AndroidMACTask.MACInitedListener _MACInitedListener) {
		mMACInitedListener = _MACInitedListener;
	}
}
