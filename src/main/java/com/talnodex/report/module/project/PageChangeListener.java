/*
 * Keeps the fragment's tab bar in step with the pager: for each newly shown page it selects the
 * matching tab and passes that tab to onTabSelected.
 */
package com.talnodex.report.module.project;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ProjectReportChartFragment fragment;

    PageChangeListener(ProjectReportChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // getTabAt returns null for a position with no tab, so the tab count must cover the page
        // count.
        fragment.tabLayout.getTabAt(position).select();
        fragment.onTabSelected(fragment.tabLayout.getTabAt(position));
    }
}
