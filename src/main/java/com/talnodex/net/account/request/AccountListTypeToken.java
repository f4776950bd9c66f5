/*
 * TypeToken subclass that fixes List<AccountBindingData> as its generic type, so that Gson can
 * read a JSON array into that list type.
 */
package com.talnodex.net.account.request;

import com.google.gson.reflect.TypeToken;
import com.talnodex.net.account.entity.AccountBindingData;

import java.util.List;

class AccountListTypeToken extends TypeToken<List<AccountBindingData>> {
	final AccountListRequest outerRequest;

	AccountListTypeToken(AccountListRequest accountListRequest) {
		outerRequest = accountListRequest;
	}
}
