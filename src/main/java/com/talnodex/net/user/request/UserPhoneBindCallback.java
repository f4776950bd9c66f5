package com.talnodex.net.user.request;

import com.talnodex.net.DialogNetListener;

/**
 * Result of UserPhoneBindRequest, one method per server code (0, 2, 3, 4).
 */
public abstract class UserPhoneBindCallback extends DialogNetListener {

	public abstract void onSuccess();

	public abstract void onStatus2();

	public abstract void onStatus3();

	public abstract void onStatus4();
}
