/*
 * Keeps the template dialog's page dots in step with the ViewPager. Only a page selection is acted
 * on, by highlighting the dot at that index; scroll events are ignored.
 */
package com.talnodex.userdefined.approve;

import android.support.v4.view.ViewPager;

/**
 * Listener to response to page swipe
 */
class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final ExamineTemplateDialog owner;

    IndicatorPageListener(ExamineTemplateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // With one page there are no dots, and highlightIndicator then changes nothing.
        owner.highlightIndicator(index);
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }

}
