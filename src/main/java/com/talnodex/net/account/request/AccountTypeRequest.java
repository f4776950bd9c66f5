/*
 * Sends uid, entCode and accType to the endpoint given by ApiConfig.delAccountBindingUrl() and
 * reports code "0" to an AccountTypeCallback. No other outcome is passed on.
 */
package com.talnodex.net.account.request;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;

public class AccountTypeRequest extends NetRequest {

	@Override
	protected void dispatchResult(NetListener listener, String code, JsonElement response, String message, String data) {
		AccountTypeCallback callback = (AccountTypeCallback) listener;

		// Other codes, including failures, produce no callback from this method.
		if ("0".equals(code)) {
			callback.onSuccess();
		}
	}

	public static void send(Activity activity,
							String uid,
							String entCode,
							String accType,
							AccountTypeCallback callback) {
		AccountTypeRequest request = new AccountTypeRequest();
		request.setActivity(activity).setUrl(ApiConfig.delAccountBindingUrl())
				.setListener(callback)
				.addParam("uid", uid)
				.addParam("entCode", entCode)
				.addParam("accType", accType)
				.execute();
	}
}
