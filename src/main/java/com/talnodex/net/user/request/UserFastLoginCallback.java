package com.talnodex.net.user.request;

import com.talnodex.net.DialogNetListener;
import com.talnodex.net.user.entity.LoginResultData;

/**
 * Result of UserFastLoginRequest (bind a phone and log in), one method per server code.
 */
public abstract class UserFastLoginCallback extends DialogNetListener {

	public abstract void onSuccess(String message, LoginResultData resultData);

	public abstract void onStatus2();

	public abstract void onStatus3();

	public abstract void onStatus4();

	public abstract void onStatus5();

	public abstract void onStatus6();
}
