package com.talnodex.report.view.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

/**
 * Runs a 0 to 1 ValueAnimator and reports each frame's fraction plus its change since the previous
 * frame. A null listener makes every callback a no-op.
 */
public class FractionAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener  {

    private AnimationCallback listener;
    private ValueAnimator animator;
    private float lastFraction;


    /**
     * Creates a FractionAnimation and tracks fraction and delta fraction for each animation frame.
     *
     * @param listenerCall listener that will be forward all the callbacks.
     */
    public FractionAnimator(AnimationCallback listenerCall) {
        this.listener = listenerCall;
        // The animated value is not read later; only the animated fraction is forwarded.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addListener(this);
        animator.addUpdateListener(this);
    }

    /**
     * Creates a FractionAnimation and tracks fraction and delta fraction for each animation frame.
     *  @param listenerCall listener that will be forward all the callbacks.
     * @param interpolator Interpolator to be used by the animation.
     */
    public FractionAnimator(AnimationCallback listenerCall, Interpolator interpolator) {
        this.listener = listenerCall;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(interpolator);
        animator.addListener(this);
        animator.addUpdateListener(this);
    }




    /**
     * Starts the animation
     *
     * @param duration The amount of time in milliseconds, the animation will last
     */
    public void start(long duration) {

        // A negative duration is not passed to ValueAnimator; it falls back to 300 ms instead.
        if(duration >= 0) animator.setDuration(duration);
        else animator.setDuration(300);
        // Resetting here makes the first delta of a restarted run measure from 0 rather than from
        // where the previous run stopped.
        lastFraction = 0;
        animator.start();
    }
    @Override
    public void onAnimationStart(Animator animation) {
        if (listener != null) listener.onStart(animation);
    }
    @Override
    public void onAnimationEnd(Animator animation) {

        if (listener != null) listener.onEnd();
    }
    /**
     * Cancel forwards nothing, but ValueAnimator still calls onAnimationEnd after a cancel, so
     * onEnd is reached either way.
     */
    @Override
    public void onAnimationCancel(Animator animation) {}
    @Override
    public void onAnimationRepeat(Animator animation) {}
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        float currentFraction = animation.getAnimatedFraction();
        // For example, frames at fractions 0.2 and then 0.35 give a delta of 0.15. The deltas of
        // one run add up to its final fraction.
        float delta = currentFraction - lastFraction;
        lastFraction = currentFraction;

        if (listener != null)
            listener.onProgress(currentFraction, delta, animation.getCurrentPlayTime());

    }

    /**
     * Obtain a status if this animation is running or not.
     * @return Running status
     */
    public boolean isRunning(){
        // isStarted stays true during a start delay, so this reports true before the first frame.
        return animator.isStarted();
    }

}
