package com.talnodex.activity;

/**
 * Ends the pull-to-refresh spinner.
 */
class IMCustomerConversationRefreshUiRunnable implements Runnable {
    final IMCustomerConversationActivity activity;

    IMCustomerConversationRefreshUiRunnable(IMCustomerConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.refreshComplete();
    }
}
