/*
 * Checks a phone number and SMS code at ApiConfig.checkSmsCodeUrl() and reports only codes "0" and
 * "-2" to a UserVerificationCodeCallback.
 */
package com.talnodex.net.user.request;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;

public class UserVerificationCodeRequest extends NetRequest {

	@Override
	protected void dispatchResult(NetListener listener, String code, JsonElement response, String message, String data) {
		// The callback comes from the inherited mListener field rather than from the listener
		// argument.
		UserVerificationCodeCallback callback = (UserVerificationCodeCallback) this.mListener;
		if ("0".equals(code)) {
			callback.onSuccess();
		} else if ("-2".equals(code)) {
			callback.onFailure();
		}
	}

	public static void send(Activity activity, String telPhone, String verificationCode,
							UserVerificationCodeCallback callback) {
		UserVerificationCodeRequest request = new UserVerificationCodeRequest();
		request.setActivity(activity)
				.setUrl(ApiConfig.checkSmsCodeUrl())
				.setListener(callback)
				.addParam("telPhone", telPhone)
				.addParam("verificationCode", verificationCode)
				.execute();
	}
}
