/*
 * Updates PicCusInfoActivity's page indicator and currentIndex when a page is selected. The scroll
 * callbacks are ignored.
 */
package com.talnodex.activity;

import android.support.v4.view.ViewPager;

import com.talnodex.waiqin.R;

class PicCusInfoPageListener implements ViewPager.OnPageChangeListener {
    final PicCusInfoActivity activity;

    PicCusInfoPageListener(PicCusInfoActivity photoViewerActivity){
        activity = photoViewerActivity;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 of 3 is shown with the numbers 1 and 3 in the viewpager_indicator string.
        CharSequence text = activity.getString(R.string.viewpager_indicator, position + 1, activity.viewPager.getAdapter().getCount());
        activity.indicator.setText(text);
        // Stores the raw zero-based position, not the displayed number.
        activity.currentIndex = position;
    }
}
