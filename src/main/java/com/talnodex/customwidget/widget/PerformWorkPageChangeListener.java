/*
 * Keeps the page-indicator dots of a PerformWorkWidget in step with its ViewPager, reading and
 * writing the widget's pointLayout and currentPage fields directly.
 */
package com.talnodex.customwidget.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class PerformWorkPageChangeListener implements ViewPager.OnPageChangeListener {

    final PerformWorkWidget owner;

    public PerformWorkPageChangeListener(PerformWorkWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The dot update runs only while the dot layout is visible, but currentPage is stored
        // either way, so the next selection knows which dot to turn off.
        if (owner.pointLayout.getVisibility() == View.VISIBLE) {
            owner.pointLayout.getChildAt(position).setEnabled(true);
            owner.pointLayout.getChildAt(owner.currentPage).setEnabled(false);
        }
        owner.currentPage = position;
    }
}
