package com.talnodex.net.user.request;

import com.talnodex.net.DialogNetListener;

/**
 * Result of RegisterRequest (apply to join an enterprise), one method per server code.
 */
public abstract class RegisterCallback extends DialogNetListener {

	public abstract void onApplySuccess();

	public abstract void onEntClosed();

	public abstract void onEntExpired();

	public abstract void onEntOnTrial();

	public abstract void onApplyRepeated();
}
