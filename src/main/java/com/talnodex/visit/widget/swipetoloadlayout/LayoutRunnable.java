/*
 * Runnable wrapper so the layout's runPendingAction can be posted and run later.
 */
package com.talnodex.visit.widget.swipetoloadlayout;

class LayoutRunnable implements Runnable {
    final SwipeToLoadLayout swipeLayout;

    LayoutRunnable(SwipeToLoadLayout layout) {
        this.swipeLayout = layout;
    }

    public void run() {
        this.swipeLayout.runPendingAction();
    }
}
