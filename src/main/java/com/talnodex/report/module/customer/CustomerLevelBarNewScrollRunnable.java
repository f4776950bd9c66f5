/*
 * Scrolls the newer fragment's scroll view back to the top and then refreshes its pie view.
 * Because it touches views, it has to run on the UI thread.
 */
package com.talnodex.report.module.customer;

class CustomerLevelBarNewScrollRunnable implements Runnable {
    final CustomerLevelBarNewFragment fragment;

    CustomerLevelBarNewScrollRunnable(CustomerLevelBarNewFragment barnewfragment) {
        fragment = barnewfragment;
    }

    @Override
    public void run() {
        fragment.scrollView.smoothScrollTo(0, 0);
        fragment.pieView.refresh();
    }
}
