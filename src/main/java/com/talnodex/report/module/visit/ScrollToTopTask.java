/*
 * When run, smoothly scrolls the fragment's scrollView back to its top-left origin.
 */
package com.talnodex.report.module.visit;

class ScrollToTopTask implements Runnable {
    final CustomerVisitedBarFragment fragment;
    ScrollToTopTask(CustomerVisitedBarFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.scrollView.smoothScrollTo(0, 0);
    }
}
