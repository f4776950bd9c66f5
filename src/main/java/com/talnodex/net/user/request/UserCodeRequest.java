/*
 * Sends a phone number to ApiConfig.cancelJoinEntUrl() and maps codes "0", "3", "4", "5" and "7"
 * to UserCodeCallback methods. Codes such as "2" or "6" trigger nothing.
 */
package com.talnodex.net.user.request;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;

public class UserCodeRequest extends NetRequest {

	@Override
	protected void dispatchResult(NetListener listener, String code, JsonElement response, String message, String data) {
		UserCodeCallback callback = (UserCodeCallback) listener;

		// None of these methods carries a payload; only the code tells them apart, so response,
		// message and data go unused here.
		if ("0".equals(code)) {
			callback.onSuccess();
		} else if ("3".equals(code)) {
			callback.onStatus3();
		} else if ("4".equals(code)) {
			callback.onStatus4();
		} else if ("5".equals(code)) {
			callback.onStatus5();
		} else if ("7".equals(code)) {
			callback.onStatus7();
		}
	}

	public static void send(Activity activity,
							String telPhone,
							UserCodeCallback callback) {
		UserCodeRequest request = new UserCodeRequest();
		request.setActivity(activity)
				.setUrl(ApiConfig.cancelJoinEntUrl())
				.setListener(callback)
				.addParam("telPhone", telPhone)
				.execute();
	}
}
