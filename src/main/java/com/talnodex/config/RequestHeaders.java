/*
 * Supplies the app version and the common HTTP headers attached to API requests. addCommonHeaders
 * combines getAppVersion with device ID, locale, manufacturer and flavor headers, and for local
 * accounts it adds login and session data from UserInfo.
 */
package com.talnodex.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.data.AppInfo;
import com.talnodex.data.UserInfo;
import com.talnodex.util.BuildFlavor;
import com.talnodex.util.DeviceInfo;

import org.apache.http.client.methods.HttpUriRequest;

public class RequestHeaders {

	public static String getAppVersion(Context context) {
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			String version = info.versionName;
			return version;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return "6.0.0.001";
	}

	/**
	 * 添加通用请求头
	 * @param request
	 */
	public static void addCommonHeaders(HttpUriRequest request){
		// setHeader overwrites a header of the same name, so calling this twice on one request
		// does not duplicate headers.
		Context context = SOSApplication.getAppContext();
		// "tid" comes from DeviceInfo.getDeviceId and the locale from DeviceInfo.getLocale.
		request.setHeader("tid", DeviceInfo.getDeviceId(context));
		request.setHeader("clientType", "ANDROID");
		String version = getAppVersion(context);
		request.setHeader("version", version);
		request.setHeader("user-locale", DeviceInfo.getLocale());
		// The mobileModel header carries the manufacturer, not the model name.
		request.setHeader("mobileModel", Build.MANUFACTURER);
		// appType "3" is sent only in the waiqin flavor; other flavors send no appType header.
		if (BuildFlavor.isWaiqinFlavor()) {
			request.setHeader("appType", "3");
		}
		UserInfo user = UserInfo.getUserInfo();
		AppInfo.getInstance();
		boolean isLocalVersion = ApiConfig.isLocalAccount();
		// Identity headers are added only when ApiConfig.isLocalAccount() is true and a user
		// exists. loginId is then always set, while entCode, uid and sessionId are skipped when
		// they are null or empty.
		if (isLocalVersion && user!=null) {
			request.setHeader("loginId", user.getAccount());
			if (!TextUtils.isEmpty(user.getEntCode())) {
				request.setHeader("entCode", user.getEntCode());
			}
			if (!TextUtils.isEmpty(user.getUid())) {
				request.setHeader("uid", user.getUid());
			}
			String sessionId = user.getSessionId();
			if (!TextUtils.isEmpty(sessionId)) {
				request.setHeader("sessionId", sessionId);
			}
		}
	}
}
