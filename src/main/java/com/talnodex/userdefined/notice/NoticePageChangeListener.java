package com.talnodex.userdefined.notice;

import android.support.v4.view.ViewPager;

/**
 * Keeps the activity's tab indicator in step with the pager page.
 */
class NoticePageChangeListener implements ViewPager.OnPageChangeListener {

    final NoticeConfrimActivity activity;

    NoticePageChangeListener(NoticeConfrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.switchTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
