/*
 * Scrolls the chosen-items list to its last entry, first jumping to twenty before the end when
 * there are at least twenty, then refreshes the confirm text.
 */
package com.talnodex.treesift.ui;

class OrgIndexSiftScrollRunnable implements Runnable {
    final OrgIndexSiftLoadTask task;

    OrgIndexSiftScrollRunnable(OrgIndexSiftLoadTask orgIndexSiftLoadTask) {
        this.task = orgIndexSiftLoadTask;
    }

    @Override
    public void run() {
        if (task.activity.chosenAdapter.getItemCount() > 0) {
            if (task.activity.chosenAdapter.getItemCount() >= 20) {
                // With 50 items it jumps to 30, so the smooth scroll only animates across the
                // final 20 rows.
                task.activity.rvChoosed.scrollToPosition(task.activity.chosenAdapter.getItemCount() - 20);
                task.activity.rvChoosed.smoothScrollToPosition(task.activity.chosenAdapter.getItemCount() - 1);
            } else {
                task.activity.rvChoosed.smoothScrollToPosition(task.activity.chosenAdapter.getItemCount() - 1);
            }
        }

        task.activity.updateConfirmText();
    }
}
