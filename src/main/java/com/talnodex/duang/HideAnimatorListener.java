package com.talnodex.duang;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides a view once its animation finishes.
 */
class HideAnimatorListener extends AnimatorListenerAdapter {
    final DuangDetailActivity activity;
    final View view;

    HideAnimatorListener(DuangDetailActivity activitysPointer, View paramView) {
        this.activity = activitysPointer;
        this.view = paramView;
    }

    @Override
    public void onAnimationEnd(Animator paramAnimator) {
        // 8 is View.GONE; the rotation is then reset so the next show starts flat.
        this.view.setVisibility(8);
        this.view.setRotationX(0.0F);
    }
}
