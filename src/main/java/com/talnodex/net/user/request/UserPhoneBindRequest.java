/*
 * Sends a phone number and enterprise code to ApiConfig.againJoinEntUrl(). Codes "0" and "2" to
 * "4" reach the matching UserPhoneBindCallback methods without any payload.
 */
package com.talnodex.net.user.request;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;

public class UserPhoneBindRequest extends NetRequest {

	@Override
	protected void dispatchResult(NetListener listener, String code, JsonElement response, String message, String data) {
		UserPhoneBindCallback callback = (UserPhoneBindCallback) listener;

		// response, message and data are all ignored, so a caller that needs server text gets none
		// from this dispatch.
		if ("0".equals(code)) {
			callback.onSuccess();
		} else if ("2".equals(code)) {
			callback.onStatus2();
		} else if ("3".equals(code)) {
			callback.onStatus3();
		} else if ("4".equals(code)) {
			callback.onStatus4();
		}
	}

	public static void send(Activity activity,
							String telPhone,
							String userEntCode,
							UserPhoneBindCallback callback) {
		UserPhoneBindRequest request = new UserPhoneBindRequest();
		request.setActivity(activity)
				.setUrl(ApiConfig.againJoinEntUrl())
				.setListener(callback)
				.addParam("telPhone", telPhone)
				.addParam("userEntCode", userEntCode)
				.execute();
	}
}
