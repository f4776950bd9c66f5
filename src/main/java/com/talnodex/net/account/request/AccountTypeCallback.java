/*
 * AccountTypeRequest calls onSuccess on this listener only for result code "0".
 */
package com.talnodex.net.account.request;

import com.talnodex.net.DialogNetListener;

public abstract class AccountTypeCallback extends DialogNetListener {

	public abstract void onSuccess();
}
