/*
 * Runnable that shows a short toast with the given message on the detail list activity. When
 * hideLoading is true, it first ends the refresh indicator.
 */
package com.talnodex.userdefined.photomsgs;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

class DetailListToastTask implements Runnable {

	final PhotoMsgsDetailListActivity activity;
	final boolean hideLoading;
	final String message;
	
	DetailListToastTask(PhotoMsgsDetailListActivity activity, boolean hideLoading, String message) {
		this.activity = activity;
		this.hideLoading = hideLoading;
		this.message = message;
	}
	
	@Override
	public void run() {
		if(hideLoading)
			activity.refreshLayout.refreshComplete();
		Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		if (!(toast instanceof Toast)) {
			toast.show();
		} else {
			VdsAgent.showToast(toast);
		}
	}
}
