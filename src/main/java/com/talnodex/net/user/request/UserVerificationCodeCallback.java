/*
 * UserVerificationCodeRequest calls onSuccess for code "0" and onFailure for "-2".
 */
package com.talnodex.net.user.request;

import com.talnodex.net.DialogNetListener;

public abstract class UserVerificationCodeCallback extends DialogNetListener {

	public abstract void onSuccess();

	public abstract void onFailure();
}
