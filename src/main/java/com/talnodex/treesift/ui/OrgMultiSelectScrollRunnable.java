/*
 * Scrolls the chosen-items list toward its last entry, first jumping to twenty from the end when
 * there are at least twenty, then calls cancelLoad and updateSelectAllState on the activity.
 */
package com.talnodex.treesift.ui;

class OrgMultiSelectScrollRunnable implements Runnable {
    final OrgMultiSelectLoadTask task;

    OrgMultiSelectScrollRunnable(OrgMultiSelectLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.choosedAdapter.getItemCount() > 0) {
            if (task.activity.choosedAdapter.getItemCount() >= 20) {
                // With 25 items this jumps to 5, keeping the smooth scroll short.
                task.activity.mRvChoosed.scrollToPosition(task.activity.choosedAdapter.getItemCount() - 20);
                task.activity.mRvChoosed.smoothScrollToPosition(task.activity.choosedAdapter.getItemCount() - 1);
            } else {
                task.activity.mRvChoosed.smoothScrollToPosition(task.activity.choosedAdapter.getItemCount() - 1);
            }
        }
        task.activity.cancelLoad();
        task.activity.updateSelectAllState();
    }
}
