/*
 * Closes the notice screen's loading indicator when run, so the call can be posted to the UI
 * thread from a background callback.
 */
package com.talnodex.im.view.activity;

class HideProgressRunnable implements Runnable {
    private final IMGroupNoticeActivity activity;

    HideProgressRunnable(IMGroupNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoading();
    }
}
