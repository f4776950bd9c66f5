/*
 * Listener for UserEntRegisterRequest: onSuccess gets the message and parsed result for "0",
 * onExists answers "2" and onFailure answers "5".
 */
package com.talnodex.net.user.request;

import com.talnodex.net.DialogNetListener;
import com.talnodex.net.user.entity.EntLoginResultData;

public abstract class UserEntRegisterCallback extends DialogNetListener {

	public abstract void onSuccess(String message, EntLoginResultData resultData);

	public abstract void onExists();

	public abstract void onFailure();
}
