/*
 * Runnable that asks the detail list's refresh layout to start a refresh through autoRefresh,
 * without touching list data.
 */
package com.talnodex.userdefined.photomsgs;

class DetailListRefreshTask implements Runnable {

	final PhotoMsgsDetailListActivity activity;

	DetailListRefreshTask(PhotoMsgsDetailListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	    activity.refreshLayout.autoRefresh();
	}
}
