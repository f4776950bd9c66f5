/*
 * Wraps NoticeActivity.stopRefresh() in a Runnable, so the call can be handed to anything that
 * accepts one.
 */
package com.talnodex.userdefined.notice;

class NoticeRunnable implements Runnable {
    final NoticeActivity activity;

    NoticeRunnable(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stopRefresh();
    }
}
