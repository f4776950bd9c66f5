/*
 * Keeps CustomerFragment's current tab in step with the ViewPager: when a page is selected, it
 * stores the index and asks the fragment to redraw its tab state.
 */
package com.talnodex.customernew.fragment;

import android.support.v4.view.ViewPager;

import com.talnodex.log.Logger;

class CustomerPageChangeListener implements ViewPager.OnPageChangeListener {

    final CustomerFragment fragment;

    CustomerPageChangeListener(CustomerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only pages 0 and 1 are accepted; any other index is logged, and currentTab keeps its old
        // value.
        if (position >= 0 && position <= 1) {
            fragment.currentTab = position;
            fragment.updateTabState(fragment.currentTab);
        } else {
            Logger.error("CustomerFragment", "onPageSelected error ,position=" + position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
