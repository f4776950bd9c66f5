/*
 * Fetches the account bindings for a user and enterprise code and delivers them as a list. send
 * sends uid and entCode to ApiConfig.getAccountBindingUrl(). On code "0", dispatchResult turns the
 * response JSON array into AccountBindingData objects and passes them to the AccountListCallback.
 */
package com.talnodex.net.account.request;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.NetListener;
import com.talnodex.net.NetRequest;
import com.talnodex.net.account.entity.AccountBindingData;

import java.lang.reflect.Type;
import java.util.List;

public class AccountListRequest extends NetRequest {

	@Override
	@SuppressWarnings("unchecked")
	protected void dispatchResult(NetListener listener, String code, JsonElement response, String message, String data) {
		AccountListCallback callback = (AccountListCallback) listener;

		if ("0".equals(code)) {
			// The TypeToken subclass captures the full generic type List<AccountBindingData>,
			// which a plain class literal cannot carry past erasure.
			Type type = new AccountListTypeToken(this).getType();
			// If response is null, Gson returns null, so the callback receives null rather than an
			// empty list.
			List<AccountBindingData> list = new Gson().fromJson(response, type);
			callback.onListLoaded(list);
		}
	}

	public static void send(Activity activity, String uid, String entCode, AccountListCallback callback) {
		AccountListRequest request = new AccountListRequest();
		request.setActivity(activity).setUrl(ApiConfig.getAccountBindingUrl())
				.setListener(callback)
				.addParam("uid", uid)
				.addParam("entCode", entCode)
				.execute();
	}
}
