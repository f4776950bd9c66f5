package com.talnodex.report.module.location;

import android.support.v4.view.eh;

/**
 * Page-change listener that keeps the tab layout in step with the chart pager.
 */
class FenceChartPageListener implements eh{
    private final LocationFenceChartFragment fragment;

    FenceChartPageListener( LocationFenceChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(int pageCount) {
        // Selects the tab for the new page and then runs the fragment's tab handler itself, so
        // both stay aligned.
        fragment.tabLayout.a(pageCount).f();
        fragment.onTabSelected(fragment.tabLayout.a(pageCount));
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void a(int state) {
    }

}
