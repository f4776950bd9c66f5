/*
 * Tracks ApproveActivity's filter panel through its hide animation. On start it sets
 * filterAnimating and switches the pointer to the down icon. On end it clears filterOpen and
 * filterAnimating and sets the container to GONE.
 */
package com.talnodex.userdefined.approve;

import android.animation.Animator;
import android.view.View;

import com.talnodex.waiqin.R;

class HideAnimatorListener implements Animator.AnimatorListener {
    final ApproveActivity activity;

    HideAnimatorListener(ApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        activity.filterOpen = false;
        activity.filterAnimating = false;
        // The container stays visible until the end, so the panel can be seen animating out.
        activity.filterContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationStart(Animator arg0) {
        activity.filterAnimating = true;
        activity.labelPointer.setImageResource(R.drawable.figures_customer_down);
    }
}
