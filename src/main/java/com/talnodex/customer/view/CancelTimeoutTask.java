/*
 * Timer task that cancels the refresh timer and posts message 580, which stops the refresh
 * animation, once the activity's requester exists and has no request running.
 */
package com.talnodex.customer.view;

import java.util.TimerTask;

class CancelTimeoutTask extends TimerTask {
    final CustomerActivity activity;

    CancelTimeoutTask(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.customerRequester != null && !activity.customerRequester.isRequesting()) {
            activity.refreshTimer.cancel();
            activity.handler.sendEmptyMessage(580); //stop
        }
    }
}
