package com.talnodex.net.user.request;

import com.talnodex.net.DialogNetListener;

/**
 * Result of UserVerificationRequest (phone number with SMS code); codes 0, 5, 6, 8 and 9 all call onSuccess.
 */
public abstract class RegisterStatusCallback extends DialogNetListener {

	/**
	 * Code -2; the screens take no action on it, so it does nothing unless overridden.
	 */
	public void onStatusNeg2() {
	}

	public abstract void onSuccess();

	public abstract void onStatus2(String message, String data);

	public abstract void onStatus3();

	public abstract void onStatus4();

	public abstract void onStatus7();

	public abstract void onStatusNeg4(String data);
}
