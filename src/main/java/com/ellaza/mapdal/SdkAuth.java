/*
 * Reports the license state held by a native SDK layer (update time, expiry time, permission
 * bitmask) and turns error codes and permission masks into readable text. Each query first checks
 * NativeEnv.isInited() and only then calls a private native method. Otherwise it falls back to an
 * all-zero DateTime, 0, "Uninitialized!" or "". The debug setters only log a warning and never
 * reach their native counterparts. Callers reach one shared instance through getInstance().
 */
package com.ellaza.mapdal;

import android.util.Log;

public class SdkAuth {
	private static final String TAG = "[SdkAuth]";
	/**
	 * Created on the first getInstance call and returned unchanged on later calls.
	 */
	private static SdkAuth mInstance = null;
	private static boolean mInited = false;

	public class ErrorCode {
		public static final int none = 0;
		public static final int keyIsMismatch = 201;
		public static final int netWorkIsUnavailable = 301;
		public static final int expired = 302;
		public static final int keyIsInvalid = 303;
		public static final int noPermission = 304;
		public static final int licenseMissing = 305;
		public static final int deviceIdReaderError = 306;
		public static final int licenseIoError = 307;
		public static final int licenseFormatError = 308;
		public static final int licenseDeviceIdMismatch = 309;
		public static final int otherError = 400;
		public static final int networkContentError = 401;
		public static final int keyUpLimit = 402;
	}

	/**
	 * Each constant is a single bit, so a mask combines them with OR; for example map | navi gives
	 * 1 + 4 = 5.
	 */
	public class Permission {
		public static final int bus         = (1 << 4);
		public static final int location    = (1 << 3);
		public static final int navi        = (1 << 2);
		public static final int poiquery    = (1 << 1);
		public static final int map         = (1 << 0);
	}

	private SdkAuth() {
	}

	public static SdkAuth getInstance() {
		if (mInstance == null) {
			mInstance = new SdkAuth();
		}

		return mInstance;
	}

	public boolean isInited() {
		return mInited;
	}

	public DateTime getUpdateTime() {
		if (NativeEnv.isInited()) {
			return nativeGetUpdateTime();
		} else {
			// Six zero fields stand in for the date when the native environment is not ready.
			return new DateTime((short)0, (short)0, (short)0, (short)0, (short)0, (short)0);
		}
	}

	public int getPermissions() {
		if (NativeEnv.isInited()) {
			return nativeGetPermissions();
		} else {
			return 0;
		}
	}

	public DateTime getExpiredTime() {
		if (NativeEnv.isInited()) {
			return nativeGetExpiredTime();
		} else {
			return new DateTime((short)0, (short)0, (short)0, (short)0, (short)0, (short)0);
		}
	}

	void setServerUrlBase(String url) {
		Log.w(TAG, "[setServerUrlBase] Use a debug API in release mode!");
	}

	void setTimeServerUrlBase(String url) {
		Log.w(TAG, "[setTimeServerUrlBase] Use a debug API in release mode!");
	}

	public void enable(boolean flag) {
		Log.w(TAG, "[enable] Use a debug API in release mode!");
	}

	/**
	 * Returns true whatever enable was last given, because enable only logs.
	 */
	boolean isEnable() {
		Log.w(TAG, "[isEnable] Use a debug API in release mode!");
		return true;
	}

	/**
	 * An unlisted code gives "Unknown Error". Before NativeEnv is initialized, every code gives
	 * "Uninitialized!" and the switch is skipped.
	 */
	public String errorCodeToString(int errorCode) {
		if (NativeEnv.isInited()) {
			StringBuilder strBuilder = new StringBuilder();
			
			switch (errorCode) {
			case ErrorCode.none:
				strBuilder.append("None");
				break;
				
			case ErrorCode.keyIsMismatch:
				strBuilder.append("Key is mismatch");
				break;

			case ErrorCode.netWorkIsUnavailable:
				strBuilder.append("Network is unavaliable");
				break;

			case ErrorCode.expired:
				strBuilder.append("License is expired");
				break;

			case ErrorCode.keyIsInvalid:
				strBuilder.append("Key is invalid");
				break;

			case ErrorCode.noPermission:
				strBuilder.append("No permission");
				break;

			case ErrorCode.licenseMissing:
				strBuilder.append("License is missing");
				break;

			case ErrorCode.deviceIdReaderError:
				strBuilder.append("Error on reading device ID");
				break;

			case ErrorCode.licenseIoError:
				strBuilder.append("Error on reading/writing license");
				break;

			case ErrorCode.licenseFormatError:
				strBuilder.append("The format of license is error");
				break;

			case ErrorCode.licenseDeviceIdMismatch:
				strBuilder.append("Device ID is mismatch");
				break;

			case ErrorCode.otherError:
				strBuilder.append("Other error");
				break;
				
			case ErrorCode.networkContentError:
				strBuilder.append("Content from internet is error");
				break;
				
			case ErrorCode.keyUpLimit:
				strBuilder.append("Activation limit reached");
				break;

			default:
				strBuilder.append("Unknown Error");
				break;
			}

			return strBuilder.toString();
		} else {
			return "Uninitialized!";
		}
	}

	/**
	 * Names are appended in a fixed order (location, navi, map, poiquery, bus), not in bit order.
	 * For example, 19 = bus | poiquery | map gives "Map,POIQuery,BusQuery".
	 */
	public String permissionsToString(int permissions) {
		if (NativeEnv.isInited()) {
			StringBuilder strBuilder = new StringBuilder();
			
			if ((permissions & Permission.location) == Permission.location) {
				strBuilder.append("LocationServices,");
			}
			
			if ((permissions & Permission.navi) == Permission.navi) {
				strBuilder.append("Navigation,");
			}
			
			if ((permissions & Permission.map) == Permission.map) {
				strBuilder.append("Map,");
			}
			
			if ((permissions & Permission.poiquery) == Permission.poiquery) {
				strBuilder.append("POIQuery,");
			}
			
			if ((permissions & Permission.bus) == Permission.bus) {
				strBuilder.append("BusQuery");
			}
			
			// Every name but BusQuery ends with a comma, so one trailing comma is cut. For
			// example, 5 builds "Navigation,Map," and returns "Navigation,Map". A mask of 0
			// appends nothing and returns "No Permissions".
			if (strBuilder.length() > 1) {
				if (strBuilder.charAt(strBuilder.length() - 1) == ',') {
					strBuilder.setLength(strBuilder.length() - 1);
				}
			} else {
				strBuilder.append("No Permissions");
			}
			
			return strBuilder.toString();
		} else {
			// Without NativeEnv, the result is empty rather than "No Permissions".
			return "";
		}
	}

	/**
	 * The shown code calls only the three native getters below; the URL and enable natives are
	 * declared but not reached from here.
	 */
	private static native void nativeSetServerUrlBase(String url);
	private static native void nativeSetTimeServerUrlBase(String url);

	private static native void nativeEnable(boolean flag);
	private static native boolean nativeIsEnable();

	private static native DateTime nativeGetUpdateTime();
	private static native int nativeGetPermissions();
	private static native DateTime nativeGetExpiredTime();
}
