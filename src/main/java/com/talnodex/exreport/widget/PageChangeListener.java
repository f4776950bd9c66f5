package com.talnodex.exreport.widget;

import android.support.v4.view.ViewPager;

import com.talnodex.waiqin.R;

/**
 * Moves the guide dialog's current-page dot to the selected page.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final DialogManager dialogManager;

    PageChangeListener(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        DialogManager.currentIndex = position;
        for (int i = 0; i < dialogManager.pageIndicators.length; i++) {
            dialogManager.pageIndicators[i].setBackgroundResource(
                    i == position ? R.drawable.slider_current : R.drawable.slider_default);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
