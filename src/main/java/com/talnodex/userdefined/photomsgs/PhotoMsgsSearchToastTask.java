/*
 * Shows a short toast with the message on the search activity via VdsAgent.showToast.
 */
package com.talnodex.userdefined.photomsgs;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

class PhotoMsgsSearchToastTask implements Runnable {
	final PhotoMsgsSearchListActivity activity;
	final boolean showProgress;
	final String message;

	PhotoMsgsSearchToastTask(PhotoMsgsSearchListActivity activity,
			boolean showProgress, String message) {
		this.activity = activity;
		this.showProgress = showProgress;
		this.message = message;
	}

	@Override
	public void run() {
		// When showProgress is true the running refresh is completed before the toast appears;
		// otherwise it is left as is.
		if (showProgress)
			activity.refreshLayout.refreshComplete();
		Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		if (!(toast instanceof Toast)) {
			toast.show();
		} else {
			VdsAgent.showToast(toast);
		}
	}
}
