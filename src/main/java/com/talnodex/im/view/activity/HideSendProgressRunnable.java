/*
 * Dismisses the send screen's progress dialog when run. As a Runnable, it can be posted to the UI
 * thread from code running on another thread.
 */
package com.talnodex.im.view.activity;

class HideSendProgressRunnable implements Runnable {
    private final IMGroupNoticeSendActivity activity;

    HideSendProgressRunnable(IMGroupNoticeSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissProgressDialog();
    }
}
