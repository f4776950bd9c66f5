/*
 * AccountListRequest hands this listener the binding list parsed from the response when the result
 * code is "0".
 */
package com.talnodex.net.account.request;

import com.talnodex.net.DialogNetListener;
import com.talnodex.net.account.entity.AccountBindingData;

import java.util.List;

public abstract class AccountListCallback extends DialogNetListener {

	public abstract void onListLoaded(List<AccountBindingData> bindList);
}
