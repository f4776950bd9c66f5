/*
 * Singleton front for native license and data-permission calls. Most methods first check the
 * static mInited flag. When that flag is false they do nothing or return a fixed fallback: false,
 * null, an empty string, Error.noPermission or Error.otherError. enable and isEnabled skip that
 * check and always call the native side. init and cleanup throw instead of calling nativeInit or
 * nativeCleanup.
 */
package com.ellaza.mapdal;

import android.text.TextUtils;

public class Auth {
	// log tag
		private static final String TAG = "[Auth]";
		
	private static Auth mInstance = null;
	private static boolean mInited = false;
	
	private Auth() {}

	
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static Auth getInstance() {
		if (mInstance == null) {
			mInstance = new Auth();
		}
		
		return mInstance;
	}
	
	/**
	 * Always throws a RuntimeException, as does cleanup, so neither can be used to reach the
	 * native init or cleanup.
	 */
	public int init(String licenseDir, String key) {
		throw new RuntimeException("It's not supported in this mode!");
	}
	
	public void cleanup() {
		throw new RuntimeException("It's not supported in this mode!");
	}
	
	/**
	 * Each id must split on "-" into exactly three parts of lengths 6, 2 and 6. For example
	 * "123456-78-901234" passes, while "123456-7-890123" fails. The first failing id stops the
	 * loop and returns false. An empty array returns true.
	 */
	private boolean checkSDCardIdUniformity(String[] ids) {
		boolean ret = true;
		
		for (int i = 0; i < ids.length; i++) {
			String tmp = ids[i];
			String[] r = tmp.split("-");
			if (r.length == 3 && r[0].length() == 6 && r[1].length() == 2 && r[2].length() == 6 ) {
				ret = true;
			} else {
				ret = false;
				break;
			}
		}
    
        return ret;
    }
	
	public void setListener(Listener l) {
		if (mInited) {
			nativeSetListener(l);
		}
	}
	
	public void updateLicense() {
		if (mInited) {
			nativeUpdateLicense();
	 	}
	}

	public void updateLicenseWithParamString(String params) {
		if (mInited) {
			nativeUpdateLicenseWithParamString(params);
	 	}
	}

	public void setServerUrlBase(String url) {
		if (mInited) {
			nativeSetServerUrlBase(url);
	 	}
	}	
	
	public boolean dataIsAvailable(String dataName) {
		return mInited ? nativeDataIsAvailable(dataName) : false;
	}
	
	/**
	 * Falls back to Error.noPermission (8) when not initialised; getDataInfo uses the same
	 * fallback.
	 */
	public int getDataPermissionState(String dataName) {
		return mInited ? nativeGetDataPermissionState(dataName) : Error.noPermission;
	}
	
	public int getDataInfo(String dataName, DataInfo outDataInfo) {
		return mInited ? nativeGetDataInfo(dataName, outDataInfo) : Error.noPermission;
	}
	
	public DataInfo[] getAllDataInfo() {
		return mInited ? nativeGetAllDataInfo() : null;
	}
	
	/**
	 * Falls back to Error.otherError (9) when not initialised.
	 */
	public int checkLicense() {
		return mInited ? nativeCheckLicense() : Error.otherError;
	}


	/**
	 * 配置license文件路径
	 * @param path license文件路径
	 */
	public boolean setLicenseFilePath(String path) {
		return mInited ? nativeSetLicenseFilePath(path) : false;
	}

	
	/**
	 * Both a null and an empty native result become "", so this never returns null.
	 */
	public String getLicenseUpdateTime() {
		String tmp = "";
		if (mInited) {
			tmp = nativeGetLicenseUpdateTIme();
			if (TextUtils.isEmpty(tmp)) {
				tmp = "";
			}
			
		}
		
		return tmp;
	}
	
	/**
	 * Unlike the other forwarding methods, enable and isEnabled reach the native side without
	 * checking mInited.
	 */
	public void enable(int flags) {
		nativeEnable(flags);
	}
	
	public int isEnabled() {
		return nativeIsEnabled();
	}
	
	/**
	 * Passes an empty NaviDataVersion for the native call to fill. A Limitations wrapping it is
	 * returned only when that call reports true; otherwise, or when not initialised, the result is
	 * null.
	 */
	public Limitations getLimitations() {
		if (mInited) {
			NaviDataVersion version = new NaviDataVersion(null, 0, 0, 0);
			boolean valid = nativeGetLimitDataVersion(version);
			if (valid) {
				return new Limitations(version);
			}
		}

		return null;
	}
	

	public class Error {
	    public static final int none = 0;				///< 无错误
	    public static final int deviceIdReaderError = 1;	///< 获取设备ID出错
	    public static final int licenseIoError = 2; 		///< 证书读取错误
	    public static final int licenseFormatError = 3; 	///< 证书数据格式错误
	    public static final int licenseMissing = 4;		///< 无证书数据
	    public static final int licenseIncompatible = 5;	///< 不兼容的证书数据
	    public static final int licenseDeviceIdMismatch = 6; ///< 证书中的设备号与系统返回的设备号不符   
	    public static final int expired = 7;				///< 证书过期
	    public static final int noPermission = 8;				///< 无使用权限
	    public static final int otherError = 9;			///< 其它错误
	    public static final int dataVersionLimit = 10; //当前数据版本大于可支持的最大版本
	    public static final int datatimeMismatch = 11;		///< 用户日期/时间设置错误
	}
	
	/**
	 * Bit values that can be combined; all is 0x01 | 0x02 | 0x04 = 0x07.
	 */
	public class AuthDisable {
		public final static int none = 0x00;
		public final static int skipDeviceId = 0x01;
		public final static int skipAppName = 0x02;
		
		public final static int other = 0x04;
		public final static int all = skipDeviceId | skipAppName | other;
	}
	
	public class Limitations {
		public NaviDataVersion version;
		
		Limitations(NaviDataVersion version) {
			this.version = version;
		}
	}
	
	/**
	 * Callback registered through setListener; SUCC and FAILED are the two status constants it
	 * declares.
	 */
	public interface Listener {
		public final static int SUCC = 0;
		public final static int FAILED = 1;
		
		void onCompletion(int type, int errorCode);
	}
	
	private static native int nativeInit(String licenseDir, int authdisable, String key);
	private static native void nativeCleanup();
	private static native int nativeIsEnabled();
	private static native void nativeEnable(int enable);
	private static native void nativeSetListener(Listener l);
	private static native void nativeUpdateLicense();
	private static native void nativeUpdateLicenseWithParamString(String params);
	private static native void nativeSetServerUrlBase(String url);
	private static native boolean nativeGetLimitDataVersion(NaviDataVersion version);
	private static native boolean nativeDataIsAvailable(String dataName);
	private static native int nativeGetDataPermissionState(String dataName);
	private static native int nativeCheckLicense();
	private static native DataInfo[] nativeGetAllDataInfo();
	private static native int nativeGetDataInfo(String dataName, DataInfo outDataInfo);

	private static native String nativeGetLicenseUpdateTIme();
	private static native boolean nativeSetLicenseFilePath(String path);

}
