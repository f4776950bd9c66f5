/*
 * Joins an enterprise by sending phone, name, enterprise code, department code and remark to
 * ApiConfig.joinEntUrl(). Its branches are the same as UserRegisterPasswordRequest's: "0" yields
 * RegisterResultData, "01" yields the message with LoginResultData, and "2" to "5" map to status
 * methods.
 */
package com.talnodex.net.user.request;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;
import com.talnodex.net.user.entity.LoginResultData;
import com.talnodex.net.user.entity.RegisterResultData;

public class UserRegisterRequest extends NetRequest {

	@Override
	protected void dispatchResult(NetListener listener, String code, JsonElement response, String message, String data) {
		UserRegisterCallback callback = (UserRegisterCallback) listener;

		if ("0".equals(code)) {
			callback.onSuccess(new Gson().fromJson(response, RegisterResultData.class));
		} else if ("01".equals(code)) {
			callback.onExists(message, new Gson().fromJson(response, LoginResultData.class));
		} else if ("2".equals(code)) {
			callback.onStatus2();
		} else if ("3".equals(code)) {
			callback.onStatus3();
		} else if ("4".equals(code)) {
			callback.onStatus4();
		} else if ("5".equals(code)) {
			callback.onStatus5();
		}
	}

	public static void send(Activity activity,
							String telPhone,
							String userName,
							String userEntCode,
							String deptCode,
							String userRemark,
							UserRegisterCallback callback) {
		UserRegisterRequest request = new UserRegisterRequest();
		request.setActivity(activity).setUrl(ApiConfig.joinEntUrl())
				.setListener(callback)
				.addParam("telPhone", telPhone)
				.addParam("userName", userName)
				.addParam("userEntCode", userEntCode)
				.addParam("deptCode", deptCode)
				.addParam("userRemark", userRemark)
				.execute();
	}
}
