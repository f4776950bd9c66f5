/*
 * Scrolls ScheduleRecentEmpActivity's chosen list to the given position, then refreshes the
 * confirm text; these are the same steps as RemoveEmpRunnable, but this class holds the activity
 * directly.
 */
package com.talnodex.visit.activity;

class NotifyRecentEmpRunnable implements Runnable {
    final ScheduleRecentEmpActivity activity;

    final int position;

    NotifyRecentEmpRunnable(ScheduleRecentEmpActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.choosedView.scrollToPosition(position);
        activity.refreshConfirmText();

    }
}
