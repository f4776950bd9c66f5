/*
 * Keeps the pager title and the activity's current position in step with the selected page.
 */
package com.talnodex.camera;

import android.support.v4.view.ViewPager;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ImagePagerActivity activity;

    ImagePageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Pages are zero-based, so selecting index 2 of 5 images shows 3/5.
        activity.titleText.setText((arg0 + 1) + "/" + activity.imageUrls.size());
        activity.position = arg0;
    }
}
