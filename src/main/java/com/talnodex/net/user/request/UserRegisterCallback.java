package com.talnodex.net.user.request;

import com.talnodex.net.DialogNetListener;
import com.talnodex.net.user.entity.LoginResultData;
import com.talnodex.net.user.entity.RegisterResultData;

/**
 * Result of UserRegisterRequest; code 01 means the account exists and carries its login data.
 */
public abstract class UserRegisterCallback extends DialogNetListener {

	public abstract void onSuccess(RegisterResultData resultData);

	public abstract void onExists(String message, LoginResultData loginData);

	public abstract void onStatus2();

	public abstract void onStatus3();

	public abstract void onStatus4();

	public abstract void onStatus5();
}
