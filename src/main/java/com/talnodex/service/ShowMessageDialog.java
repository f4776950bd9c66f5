/*
 * Shows an alert with a fixed title, the given message and one confirm button. It runs as a
 * Runnable, so it can be posted to the dialog thread. DialogConfirmListener reads this instance's
 * callback field and invokes it when the user confirms.
 */
package com.talnodex.service;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

/**
 * Displays a message dialog whose confirm button triggers the given callback.
 */
class ShowMessageDialog implements Runnable {

	final LoginService service;

	final String message;

	final LoginCallback callback;

	ShowMessageDialog(LoginService container, String message,
			LoginCallback callback) {
		super();
		this.service = container;
		this.message = message;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The dialog is bound to the LoginService context. Passing this instance lets the listener
		// reach the callback later.
		DialogManager.getInstance(service).showAlert(
				StringResources.getString(R.string.wenxintishi), message,
				StringResources.getString(R.string.queding),
				// 点击确定的回调函数
				new DialogConfirmListener(ShowMessageDialog.this));
	}

}
