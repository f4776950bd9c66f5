/*
 * Runnable that hides the report fragment's floating button when run.
 */
package com.talnodex.fragment;

class ReportDelayedRunnable implements Runnable {
    final ReportFragment fragment;

    ReportDelayedRunnable(ReportFragment audio) {
        this.fragment = audio;
    }

    @Override
    public void run() {
        this.fragment.floatingButton.hide();
    }
}
