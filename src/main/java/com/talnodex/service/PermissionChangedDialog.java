/*
 * Shows an alert telling the user that their account permissions have changed. It runs as a
 * Runnable, so it can be posted to whichever thread shows dialogs. Its confirm button is wired to
 * RestartAppListener, which relaunches the app from its loading screen.
 */
package com.talnodex.service;

import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

/**
 * Confirm dialog shown when the account permissions have changed.
 */
class PermissionChangedDialog implements Runnable {

	final LoginService service;

	PermissionChangedDialog(LoginService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		// The dialog is created from the service context, so the listener can later reach the same
		// service through this instance.
		DialogManager.getInstance(service).showAlert(
				StringResources.getString(R.string.wenxintishi),
				StringResources
						.getString(R.string.nindezhanghaoquanxianfashengbiangeng),
				StringResources.getString(R.string.queding),
				// 点击确定的回调函数
				new RestartAppListener(PermissionChangedDialog.this));
	}

}
