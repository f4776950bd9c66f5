/*
 * Registers an enterprise by sending login id, user name, enterprise name and uid to
 * ApiConfig.registerEntUrl(). dispatchResult parses EntLoginResultData only for code "0". Codes
 * "2" and "5" call payload-free methods, and every other code calls nothing.
 */
package com.talnodex.net.user.request;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;
import com.talnodex.net.user.entity.EntLoginResultData;

public class UserEntRegisterRequest extends NetRequest {

	@Override
	protected void dispatchResult(NetListener listener, String code, JsonElement response, String message, String data) {
		// The cast throws ClassCastException unless the listener is a UserEntRegisterCallback.
		UserEntRegisterCallback callback = (UserEntRegisterCallback) listener;

		if ("0".equals(code)) {
			// The server message is passed unchanged alongside the parsed data.
			callback.onSuccess(message, new Gson().fromJson(response, EntLoginResultData.class));
		} else if ("2".equals(code)) {
			callback.onExists();

		} else if ("5".equals(code)) {
			callback.onFailure();
		}
	}

	public static void send(Activity activity,
							String loginId,
							String userName,
							String entName,
							String uid,
							UserEntRegisterCallback callback) {
		UserEntRegisterRequest request = new UserEntRegisterRequest();
		request.setActivity(activity)
				.setUrl(ApiConfig.registerEntUrl())
				.setListener(callback)
				.addParam("loginId", loginId)
				.addParam("userName", userName)
				.addParam("entName", entName)
				.addParam("uid", uid)
				.execute();
	}
}
