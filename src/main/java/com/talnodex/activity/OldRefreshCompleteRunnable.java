/*
 * Marks refreshLayout's refresh as complete when run. Unlike RefreshCompleteRunnable, it holds the
 * activity directly instead of a LocalDataLoader.
 */
package com.talnodex.activity;

class OldRefreshCompleteRunnable implements Runnable {

    final IMCustomerConversationActivityOld outerActivity;

    OldRefreshCompleteRunnable(IMCustomerConversationActivityOld outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void run() {
        outerActivity.refreshLayout.refreshComplete();
    }
}
