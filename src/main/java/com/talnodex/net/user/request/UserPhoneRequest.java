/*
 * Checks a phone number at ApiConfig.verificationPhoneUrl() and maps codes "0", "2" to "9" and
 * "-4" onto PhoneStatusCallback. Only "2" and "-4" forward the server's data string; the rest
 * carry nothing.
 */
package com.talnodex.net.user.request;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;

public class UserPhoneRequest extends NetRequest {

	@Override
	protected void dispatchResult(NetListener listener, String code, JsonElement response, String message, String data) {
		// The cast throws ClassCastException unless the listener is a PhoneStatusCallback.
		PhoneStatusCallback callback = (PhoneStatusCallback) listener;

		if ("0".equals(code)) {
			callback.onSuccess();
		} else if ("2".equals(code)) {
			// data, not message, is the argument passed here.
			callback.onStatus2(data);
		} else if ("3".equals(code)) {
			callback.onStatus3();
		} else if ("4".equals(code)) {
			callback.onStatus4();
		} else if ("5".equals(code)) {
			callback.onStatus5();
		} else if ("6".equals(code)) {
			callback.onStatus6();
		} else if ("7".equals(code)) {
			callback.onStatus7();
		} else if ("8".equals(code)) {
			callback.onStatus8();
		} else if ("9".equals(code)) {
			callback.onStatus9();
		} else if ("-4".equals(code)) {
			// The negative code also forwards data, like code "2".
			callback.onStatusNeg4(data);
		}
	}

	public static void send(Activity activity, String telPhone, PhoneStatusCallback callback) {
		UserPhoneRequest request = new UserPhoneRequest();
		request.setActivity(activity).setListener(callback)
				.setUrl(ApiConfig.verificationPhoneUrl())
				.addParam("telPhone", telPhone)
				.execute();
	}
}
