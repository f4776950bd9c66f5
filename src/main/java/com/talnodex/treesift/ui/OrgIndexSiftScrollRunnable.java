package com.talnodex.treesift.ui;

/**
 * Runs after layout has finished. It scrolls the chosen list to its last entry and then refreshes
 * the confirm text.
 */
class OrgIndexSiftScrollRunnable implements Runnable {
    final OrgIndexSiftLoadTask task;

    OrgIndexSiftScrollRunnable(OrgIndexSiftLoadTask orgIndexSiftLoadTask) {
        this.task = orgIndexSiftLoadTask;
    }

    @Override
    public void run() {
        if (task.activity.chosenAdapter.a() > 0) {
            // With 20 or more entries the list first jumps to 20 from the end, then moves to the
            // last entry. For example, with 35 entries it jumps to 15, then goes to 34.
            if (task.activity.chosenAdapter.a() >= 20) {
                task.activity.rvChoosed.a(task.activity.chosenAdapter.a() - 20);
                task.activity.rvChoosed.b(task.activity.chosenAdapter.a() - 1);
            } else {
                task.activity.rvChoosed.b(task.activity.chosenAdapter.a() - 1);
            }
        }

        task.activity.updateConfirmText();
    }
}
