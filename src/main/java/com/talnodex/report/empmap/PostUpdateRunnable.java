/*
 * Posted by AwaitLatchRunnable once the latch opens; asks the presenter to load data for the
 * activity's department code.
 */
package com.talnodex.report.empmap;

class PostUpdateRunnable implements Runnable {
    final AwaitLatchRunnable task;

    PostUpdateRunnable(AwaitLatchRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.presenter.loadData(task.activity.getDeptCode());
    }
}
