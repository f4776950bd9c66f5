/*
 * Frames a show animation on a view: the view is made visible as the animator starts and its X
 * rotation is reset to zero when it ends.
 */
package com.talnodex.duang;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowAnimatorListener extends AnimatorListenerAdapter {
    final DuangDetailActivity activity;
    final View view;

    ShowAnimatorListener(DuangDetailActivity activitysPointer, View view) {
        this.activity = activitysPointer;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Setting it at start lets the view be seen while it animates in.
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // This also runs after a cancel, so the view is left flat either way.
        this.view.setRotationX(0.0F);
    }
}
