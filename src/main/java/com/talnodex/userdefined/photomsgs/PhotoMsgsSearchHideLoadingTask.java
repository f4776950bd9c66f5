/*
 * When run, triggers autoRefresh on the refreshLayout of the given PhotoMsgsSearchListActivity and
 * nothing else.
 */
package com.talnodex.userdefined.photomsgs;

class PhotoMsgsSearchHideLoadingTask implements Runnable {
	final PhotoMsgsSearchListActivity activity;

	PhotoMsgsSearchHideLoadingTask(PhotoMsgsSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshLayout.autoRefresh();
	}
}
