/*
 * Updates the dot row when the ViewPager selects a page and stores the new index in the helper's
 * currentPage. That field is the only state the listener shares with WorkPagerHelper.
 */
package com.talnodex.customwidget.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class WorkPagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final WorkPagerHelper owner;

    public WorkPagerPageChangeListener(WorkPagerHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // Dots are touched only when the row is visible, which buildPages sets when there is more
        // than one page.
        if (owner.pointLayout.getVisibility() == View.VISIBLE) {
            // Reads the old currentPage to find the dot to disable, so this must run before
            // currentPage is overwritten below.
            owner.pointLayout.getChildAt(index).setEnabled(true);
            owner.pointLayout.getChildAt(owner.currentPage).setEnabled(false);
        }
        owner.currentPage = index;
    }
}
