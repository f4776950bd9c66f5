/*
 * Keeps the photo viewer's page indicator text in step with the pager. The scroll callbacks do
 * nothing.
 */
package com.talnodex.activity;

import android.support.v4.view.ViewPager;

import com.talnodex.waiqin.R;

class PhotoViewerPageListener implements ViewPager.OnPageChangeListener {

    final PhotoViewerActivity activity;

    PhotoViewerPageListener(PhotoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The position is zero-based, so the second of five pages is formatted with 2 and 5.
        CharSequence text = activity.getString(R.string.viewpager_indicator, position + 1, activity.viewPager.getAdapter().getCount());
        activity.indicator.setText(text);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
