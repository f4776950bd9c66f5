package com.talnodex.net.user.request;

import com.talnodex.net.DialogNetListener;
import com.talnodex.net.user.entity.RegisterResultData;

/**
 * Result of UserVerifyLoginRequest (register by SMS code), one method per server code.
 */
public abstract class UserVerifyLoginCallback extends DialogNetListener {

	public abstract void onSuccess(RegisterResultData resultData);

	public abstract void onStatus2();

	public abstract void onStatus3();

	public abstract void onStatus4();

	public abstract void onStatus5();

	public abstract void onStatus6();
}
