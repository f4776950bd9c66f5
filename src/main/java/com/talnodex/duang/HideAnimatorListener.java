/*
 * Finishes a hide animation on a view: when the animator ends, the view is taken out of layout
 * with GONE and its X rotation is cleared.
 */
package com.talnodex.duang;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final DuangDetailActivity activity;
    final View view;

    HideAnimatorListener(DuangDetailActivity activitysPointer, View view) {
        this.activity = activitysPointer;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The rotation is then reset so the next show starts flat.
        this.view.setVisibility(View.GONE);
        this.view.setRotationX(0.0F);
    }
}
