/*
 * Forwards a confirm tap on the message dialog to the login callback that the owning
 * ShowMessageDialog holds.
 */
package com.talnodex.service;

import com.talnodex.exreport.widget.DialogCallback;

/**
 * Listener for message dialog confirm operation.
 */
class DialogConfirmListener implements DialogCallback {

	final ShowMessageDialog parent;

	DialogConfirmListener(ShowMessageDialog parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onConfirm() {
		parent.callback.invoke();
	}
}
