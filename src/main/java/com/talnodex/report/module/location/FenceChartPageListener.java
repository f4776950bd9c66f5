/*
 * Keeps the fragment's tab strip in step with its pager: when a page is selected, the tab at that
 * index is selected and the fragment's own onTabSelected handler is then run with it.
 */
package com.talnodex.report.module.location;

import android.support.v4.view.ViewPager;

class FenceChartPageListener implements ViewPager.OnPageChangeListener{
    private final LocationFenceChartFragment fragment;

    FenceChartPageListener( LocationFenceChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int pageCount) {
        fragment.tabLayout.getTabAt(pageCount).select();
        fragment.onTabSelected(fragment.tabLayout.getTabAt(pageCount));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
