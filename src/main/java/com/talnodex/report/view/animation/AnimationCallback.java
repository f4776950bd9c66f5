package com.talnodex.report.view.animation;

import android.animation.Animator;

/**
 * Receives the lifecycle of a FractionAnimator. onProgress runs once per frame, between onStart
 * and onEnd.
 */
public interface AnimationCallback {


    /**
     * Triggered when {@link android.animation.ValueAnimator} starts its animation
     */
    void onStart(Animator animator);

    /**
     * Trigger on every frame of the animation.
     *
     * @param fraction The updated fraction between 0.0 and 1.0.
     * @param deltaFraction The difference with the last fraction given
     * @param totalDuration The current play time of the animation.
     */
    void onProgress(float fraction, float deltaFraction, long totalDuration);

    /**
     * Triggered when the animation ends.
     */
    void onEnd();
}
