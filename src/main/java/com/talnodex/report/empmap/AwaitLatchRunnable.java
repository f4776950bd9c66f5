/*
 * Blocks until the activity's dataLatch is released, then has PostUpdateRunnable start loading
 * through the activity's uiHandler.
 */
package com.talnodex.report.empmap;

class AwaitLatchRunnable implements Runnable {
    final EmpMapActivity activity;

    AwaitLatchRunnable(EmpMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.dataLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Posting happens even after an interrupted wait, so loading is still started.
        activity.uiHandler.post(new PostUpdateRunnable(this));
    }
}
