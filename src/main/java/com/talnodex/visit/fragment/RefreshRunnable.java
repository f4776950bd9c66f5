/*
 * Wraps a call to ScheduleListFragment.reload so the reload can be posted or scheduled.
 */
package com.talnodex.visit.fragment;

class RefreshRunnable implements Runnable {
    final ScheduleListFragment fragment;

    RefreshRunnable(ScheduleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.reload();
    }
}
