/*
 * Keeps MyProjectShowImageActivity in step with the pager: on each page selection it updates the
 * title, the current index and the static currentImage; scroll callbacks are ignored.
 */
package com.talnodex.work.ui.activity;

import android.support.v4.view.ViewPager;

class MyProjectImagePageListener implements ViewPager.OnPageChangeListener {
    MyProjectImagePageListener(MyProjectShowImageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // nothing
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes the static projectImages list, so that list must still hold the pager's
        // pages, or get throws IndexOutOfBoundsException.
        activity.titleView.setText(MyProjectShowImageActivity.projectImages.get(position).getFileName());
        activity.currentIndex = position;
        MyProjectShowImageActivity.currentImage = MyProjectShowImageActivity.projectImages.get(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // nothing
    }

    final MyProjectShowImageActivity activity;
}
