/*
 * On confirm, starts LoadingActivity from the LoginService held by the dialog, which restarts the
 * app flow.
 */
package com.talnodex.service;

import android.content.Intent;

import com.talnodex.activity.LoadingActivity;
import com.talnodex.exreport.widget.DialogCallback;

class RestartAppListener implements DialogCallback {

	final PermissionChangedDialog parent;

	RestartAppListener(PermissionChangedDialog container) {
		super();
		this.parent = container;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(parent.service, LoadingActivity.class);
		// A service is not an activity context, so Android requires NEW_TASK to start an activity
		// from it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		parent.service.startActivity(intent);
	}
}
