/*
 * Keeps ApproveActivity's page indicator in step with its ViewPager by passing each newly selected
 * page index to selectIndicator. The scroll callbacks do nothing.
 */
package com.talnodex.userdefined.approve;

import android.support.v4.view.ViewPager;

class ApprovePageChangeListener implements ViewPager.OnPageChangeListener {
    final ApproveActivity activity;

    ApprovePageChangeListener(ApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        activity.selectIndicator(arg0);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
