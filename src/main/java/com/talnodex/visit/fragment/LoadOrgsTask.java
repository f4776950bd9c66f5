/*
 * Builds the filter groups on a pool thread, stores them in the fragment's orgGroups, then posts a
 * list rebuild to the fragment's handler.
 */
package com.talnodex.visit.fragment;

import com.talnodex.visit.schedule4.FilterBuilder;

import java.util.ArrayList;
import java.util.List;

class LoadOrgsTask implements Runnable {
    final ScheduleOrgFilterFragment fragment;

    LoadOrgsTask(ScheduleOrgFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List orgList = (new FilterBuilder()).createFilterGroups();
        this.fragment.orgGroups = new ArrayList(orgList);
        // Posting through handler9 moves the rebuild off the pool thread onto that handler's
        // thread, after a 33 ms delay.
        this.fragment.handler9.postDelayed(new DelayedRefreshTask(this), 33L);
    }

}
