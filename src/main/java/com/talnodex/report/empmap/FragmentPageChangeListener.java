/*
 * Passes each newly selected ViewPager page index to EmpMapFragment.onPageSelected; scroll
 * progress and scroll-state changes are ignored.
 */
package com.talnodex.report.empmap;

import android.support.v4.view.ViewPager;

class FragmentPageChangeListener implements ViewPager.OnPageChangeListener {
    final EmpMapFragment$$ViewBinder binder;
    final EmpMapFragment fragment;

    FragmentPageChangeListener(EmpMapFragment$$ViewBinder binder, EmpMapFragment fragment) {
        this.binder = binder;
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
        // The position is an index into the pager's adapter, for example 2 for the third card.
        fragment.onPageSelected(position);
    }
}
