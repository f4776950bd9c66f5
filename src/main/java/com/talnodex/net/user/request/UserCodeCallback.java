package com.talnodex.net.user.request;

import com.talnodex.net.DialogNetListener;

/**
 * Result of UserCodeRequest, one method per server code (0, 3, 4, 5, 7).
 */
public abstract class UserCodeCallback extends DialogNetListener {

	public abstract void onSuccess();

	public abstract void onStatus3();

	public abstract void onStatus4();

	public abstract void onStatus5();

	public abstract void onStatus7();
}
