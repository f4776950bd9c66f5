/*
 * Scrolls the bar fragment's scroll view back to the top and then refreshes its pie view. Because
 * it touches views, it must run on the UI thread.
 */
package com.talnodex.report.module.customer;

class CustomerLevelBarScrollRunnable implements Runnable {
    final CustomerLevelBarFragment fragment;

    CustomerLevelBarScrollRunnable(CustomerLevelBarFragment barfragment) {
        fragment = barfragment;
    }

    @Override
    public void run() {
        fragment.scrollView.smoothScrollTo(0, 0);
        fragment.pieView.refresh();
    }
}
