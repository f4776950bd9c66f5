/*
 * Tracks ApproveActivity's filter panel through its show animation. The container becomes visible
 * at the start, so it can be seen animating in, with filterAnimating set and the pointer switched
 * to the up icon. At the end filterOpen becomes true and filterAnimating false.
 */
package com.talnodex.userdefined.approve;

import android.animation.Animator;
import android.view.View;

import com.talnodex.waiqin.R;

class ShowAnimatorListener implements Animator.AnimatorListener {
    final ApproveActivity activity;

    ShowAnimatorListener(ApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        activity.filterOpen = true;
        activity.filterAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationStart(Animator arg0) {
        activity.filterContainer.setVisibility(View.VISIBLE);
        activity.filterAnimating = true;
        activity.labelPointer.setImageResource(R.drawable.figures_customer_up);
    }
}
