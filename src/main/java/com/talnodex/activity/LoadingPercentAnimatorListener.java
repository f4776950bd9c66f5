/*
 * Sets LoadingActivity's percentage text to the target percent only when the progress animation
 * ends. Start, cancel and repeat do nothing, so a cancelled animation leaves the previous text
 * showing.
 */
package com.talnodex.activity;

import android.animation.Animator;

class LoadingPercentAnimatorListener implements Animator.AnimatorListener {
    final LoadingActivity activity;
    final int percent;

    LoadingPercentAnimatorListener(LoadingActivity activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.percentagetext.setText(percent + "%");
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
