/*
 * Posted work that returns the pager to the idle scroll state and then repopulates its pages.
 */
package com.talnodex.widget;

class PagerScrollResetRunnable implements Runnable {

    final VerticalViewPager pager;

    PagerScrollResetRunnable(VerticalViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        // 0: idle scroll state
        pager.setScrollState(0);
        pager.populate();
    }
}
