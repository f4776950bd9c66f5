/*
 * Runnable that starts a refresh on the detail list's refresh layout by calling autoRefresh; it
 * changes no list data itself.
 */
package com.talnodex.userdefined.photomsgs;

class DetailListReloadTask implements Runnable {

	final PhotoMsgsDetailListActivity activity;

	DetailListReloadTask(PhotoMsgsDetailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	    activity.refreshLayout.autoRefresh();
	}
}
