/*
 * Tracks a hide animation for AttendanceManageActivity: isAnimating is set when it starts and
 * cleared when it ends. The attendance layout goes GONE only at the end, so it stays visible while
 * it animates out.
 */
package com.talnodex.activity;

import android.view.View;
import android.view.animation.Animation;

class AttendanceHideAnimationListener implements Animation.AnimationListener {
    /**
     * 活动
     */
    final AttendanceManageActivity activity;

    /**
     * 构造器
     *
     * @param activity 活动
     */
    AttendanceHideAnimationListener(AttendanceManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.isAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.attendLayout.setVisibility(View.GONE);
        activity.isAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
