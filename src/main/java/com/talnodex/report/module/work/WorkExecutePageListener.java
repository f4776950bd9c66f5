/*
 * Keeps the tab highlight in step with the pager: only page selection is handled, passing the new
 * position to selectTab, and scroll callbacks are ignored.
 */
package com.talnodex.report.module.work;

import android.support.v4.view.ViewPager;

class WorkExecutePageListener implements ViewPager.OnPageChangeListener {

    final WorkExecuteBarFragment fragment;

    WorkExecutePageListener(WorkExecuteBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectTab(position);
    }
}
