/*
 * Tracks a show animation for AttendanceManageActivity. At the start it sets isAnimating and makes
 * the attendance layout visible, so it can animate in. At the end it hides the POI layout and
 * clears isAnimating.
 */
package com.talnodex.activity;

import android.view.View;
import android.view.animation.Animation;

class AttendanceShowAnimationListener implements Animation.AnimationListener {
    /**
     * 活动
     */
    final AttendanceManageActivity activity;

    /**
     * 构造器
     *
     * @param activity 活动
     */
    AttendanceShowAnimationListener(AttendanceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.isAnimating = true;
        activity.attendLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.poiLayout.setVisibility(View.GONE);
        activity.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
