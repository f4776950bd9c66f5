package com.talnodex.userdefined.approve;

/**
 * Task to notify selected employee application to refresh view
 */
class FilterRefreshTask implements Runnable {
    final FilterLoadTask task;

    FilterRefreshTask(FilterLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the UI handler once the load task has filled the selections.
        task.activity.refreshSelectedPeopleLabel();
    }
}
