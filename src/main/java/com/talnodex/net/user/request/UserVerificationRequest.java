/*
 * Verifies a phone number with its SMS code at ApiConfig.verificationPhoneAndCodeUrl() and maps
 * the result to RegisterStatusCallback. Codes "0", "5", "6", "8" and "9" all collapse into
 * onSuccess. "-2", "2", "3", "4", "7" and "-4" each have their own method, and "2" passes both
 * message and data.
 */
package com.talnodex.net.user.request;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;

public class UserVerificationRequest extends NetRequest {

	@Override
	protected void dispatchResult(NetListener listener, String code, JsonElement response, String message, String data) {
		RegisterStatusCallback callback = (RegisterStatusCallback) listener;

		// The "-2" check comes first, but each branch tests an exact string, so the order never
		// changes which branch matches.
		if ("-2".equals(code)) {
			callback.onStatusNeg2();
		} else if ("0".equals(code)) {
			callback.onSuccess();
		} else if ("2".equals(code)) {
			callback.onStatus2(message, data);
		} else if ("3".equals(code)) {
			callback.onStatus3();
		} else if ("4".equals(code)) {
			callback.onStatus4();
		} else if ("5".equals(code)) {
			// Codes "5", "6", "8" and "9" are treated the same as "0", so the callback cannot tell
			// them apart.
			callback.onSuccess();
		} else if ("6".equals(code)) {
			callback.onSuccess();
		} else if ("7".equals(code)) {
			callback.onStatus7();
		} else if ("8".equals(code)) {
			callback.onSuccess();
		} else if ("9".equals(code)) {
			callback.onSuccess();
		} else if ("-4".equals(code)) {
			callback.onStatusNeg4(data);
		}
	}

	public static void send(Activity activity,
							String telPhone,
							String verificationCode,
							RegisterStatusCallback callback) {
		UserVerificationRequest request = new UserVerificationRequest();
		request.setActivity(activity).setListener(callback)
				.setUrl(ApiConfig.verificationPhoneAndCodeUrl())
				.addParam("telPhone", telPhone)
				.addParam("verificationCode", verificationCode)
				.execute();
	}
}
