/*
 * Runnable that calls autoRefresh on the activity's refreshLayout when run, taking no other
 * action.
 */
package com.talnodex.userdefined.photomsgs;

class PhotoMsgsListHideLoadingTask implements Runnable {
    final PhotoMsgsListActivity activity;

	PhotoMsgsListHideLoadingTask(PhotoMsgsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
