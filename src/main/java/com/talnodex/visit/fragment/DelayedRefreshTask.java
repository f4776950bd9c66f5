/*
 * Posted by LoadOrgsTask to the fragment's handler, and running it rebuilds that fragment's filter
 * lists.
 */
package com.talnodex.visit.fragment;

class DelayedRefreshTask implements Runnable {
    final LoadOrgsTask task;

    DelayedRefreshTask(LoadOrgsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.fragment.refreshLists();
    }

}
