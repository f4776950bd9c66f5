package com.talnodex.net.user.request;

import com.talnodex.net.DialogNetListener;

/**
 * Result of UserPhoneRequest (phone number check), one method per server code; codes 2 and -4 pass the data string.
 */
public abstract class PhoneStatusCallback extends DialogNetListener {

	public abstract void onSuccess();

	public abstract void onStatus2(String data);

	public abstract void onStatus3();

	public abstract void onStatus4();

	public abstract void onStatus5();

	public abstract void onStatus6();

	public abstract void onStatus7();

	public abstract void onStatus8();

	public abstract void onStatus9();

	public abstract void onStatusNeg4(String data);
}
