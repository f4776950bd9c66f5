/*
 * Registers a user by sending login id, password, SMS code, type and fast-login info to
 * ApiConfig.registerUserUrl(). Code "0" parses the response as RegisterResultData for onSuccess.
 * Codes "2" to "6" map to payload-free status methods, and any other code calls nothing.
 */
package com.talnodex.net.user.request;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;
import com.talnodex.net.user.entity.RegisterResultData;

public class UserVerifyLoginRequest extends NetRequest {

	@Override
	protected void dispatchResult(NetListener listener, String code, JsonElement response, String message, String data) {
		// The cast throws ClassCastException unless the listener is a UserVerifyLoginCallback.
		UserVerifyLoginCallback callback = (UserVerifyLoginCallback) listener;

		if ("0".equals(code)) {
			// The success type is RegisterResultData, the same one the join requests parse for
			// code "0".
			callback.onSuccess(new Gson().fromJson(response, RegisterResultData.class));
		} else if ("2".equals(code)) {
			callback.onStatus2();
		} else if ("3".equals(code)) {
			callback.onStatus3();
		} else if ("4".equals(code)) {
			callback.onStatus4();
		} else if ("5".equals(code)) {
			callback.onStatus5();
		} else if ("6".equals(code)) {
			callback.onStatus6();
		}
	}

	public static void send(Activity activity,
							String loginId,
							String password,
							String verificationCode,
							String type,
							String fastInfo,
							UserVerifyLoginCallback callback) {
		UserVerifyLoginRequest request = new UserVerifyLoginRequest();
		request.setActivity(activity)
				.setUrl(ApiConfig.registerUserUrl())
				.setListener(callback)
				.addParam("loginId", loginId)
				.addParam("password", password)
				.addParam("verificationCode", verificationCode)
				.addParam("type", type)
				.addParam("fastInfo", fastInfo)
				.execute();
	}
}
