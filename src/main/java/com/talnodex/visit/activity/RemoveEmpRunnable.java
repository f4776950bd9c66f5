/*
 * Scrolls the chosen list to the index left by a removal and refreshes the confirm text, reaching
 * the activity through the RecentEmpItemClickListener that posted it.
 */
package com.talnodex.visit.activity;

class RemoveEmpRunnable implements Runnable {
    final RecentEmpItemClickListener outer;
    final int position;

    RemoveEmpRunnable(RecentEmpItemClickListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void run() {
        outer.activity.choosedView.scrollToPosition(position);
        outer.activity.refreshConfirmText();
    }
}
