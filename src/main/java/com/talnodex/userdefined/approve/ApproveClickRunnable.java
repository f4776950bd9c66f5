/*
 * When run, taps the activity's startLayout in code, so that view's click listener runs as if the
 * user had tapped it.
 */
package com.talnodex.userdefined.approve;

class ApproveClickRunnable implements Runnable {
    final ApproveActivity activity;

    ApproveClickRunnable(ApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startLayout.performClick();
    }
}
