/*
 * Posted runnable that smoothly scrolls the owning fragment's scrollView back to its top-left
 * origin.
 */
package com.talnodex.report.module.visit;

class ScrollToTopRunnable implements Runnable {

    final VisitSumBarFragment fragment;

    ScrollToTopRunnable(VisitSumBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.smoothScrollTo(0, 0);
    }
}
