/*
 * Sends a phone number, fast-login info, verification code and type to
 * ApiConfig.bindingTelPhoneUrl() and routes the result to a UserFastLoginCallback. Only code "0"
 * parses the response, as LoginResultData. Codes "2" to "6" map one-to-one onto onStatus2 through
 * onStatus6.
 */
package com.talnodex.net.user.request;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;
import com.talnodex.net.user.entity.LoginResultData;

public class UserFastLoginRequest extends NetRequest {

	@Override
	protected void dispatchResult(NetListener listener, String code, JsonElement response, String message, String data) {
		// The cast throws ClassCastException unless the listener is a UserFastLoginCallback.
		UserFastLoginCallback callback = (UserFastLoginCallback) listener;

		// A code of "1", or anything above "6", falls through every branch and no callback runs.
		if ("0".equals(code)) {
			callback.onSuccess(message, new Gson().fromJson(response, LoginResultData.class));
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
							String telPhone,
							String fastInfo,
							String verificationCode,
							String type,
							UserFastLoginCallback callback) {
		UserFastLoginRequest request = new UserFastLoginRequest();
		request.setActivity(activity)
				.setUrl(ApiConfig.bindingTelPhoneUrl())
				.setListener(callback)
				.addParam("telPhone", telPhone)
				.addParam("fastInfo", fastInfo)
				.addParam("verificationCode", verificationCode)
				.addParam("type", type)
				.execute();
	}
}
