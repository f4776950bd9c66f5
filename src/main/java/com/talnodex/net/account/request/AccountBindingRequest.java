/*
 * Sends one account-binding request and reports success back through an AccountBindingCallback.
 * send sets the activity, the listener and the endpoint from ApiConfig.addAccountBindingUrl(),
 * adds six named parameters and executes. dispatchResult then receives the result code.
 */
package com.talnodex.net.account.request;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;

public class AccountBindingRequest extends NetRequest {

	@Override
	protected void dispatchResult(NetListener listener, String code, JsonElement response, String message, String data) {
		// The cast throws ClassCastException unless the listener passed in is an
		// AccountBindingCallback.
		AccountBindingCallback callback = (AccountBindingCallback) listener;

		// Only code "0" triggers a call. Every other code, failures included, returns without
		// touching the callback.
		if ("0".equals(code)) {
			callback.onSuccess();
		}
	}

	public static void send(Activity activity,
							String uid,
							String entCode,
							String account,
							String accType,
							String accName,
							String accProp,
							AccountBindingCallback callback) {
		AccountBindingRequest request = new AccountBindingRequest();
		request.setActivity(activity).setListener(callback)
				.setUrl(ApiConfig.addAccountBindingUrl())
				.addParam("uid", uid)
				.addParam("entCode", entCode)
				.addParam("account", account)
				.addParam("accType", accType)
				.addParam("accName", accName)
				.addParam("accProp", accProp)
				.execute();
	}
}
