package com.talnodex.net.user.request;

import com.talnodex.net.DialogNetListener;

/**
 * Result of UserReqTypeRequest (send an SMS code for a request type), one method per server code.
 */
public abstract class UserReqTypeCallback extends DialogNetListener {

	public abstract void onSuccess();

	public abstract void onStatus2();

	public abstract void onStatus3();

	public abstract void onStatus4();
}
