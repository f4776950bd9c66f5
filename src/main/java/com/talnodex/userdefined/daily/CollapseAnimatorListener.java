/*
 * Drives the collapse of the filter panel on DailyActivity: at the start it marks an animation in
 * progress and turns the pointer icon down, and at the end it clears both flags and hides the
 * panel.
 */
package com.talnodex.userdefined.daily;

import android.animation.Animator;
import android.view.View;

import com.talnodex.waiqin.R;

class CollapseAnimatorListener implements Animator.AnimatorListener
{
    final DailyActivity dailyActivity;

    CollapseAnimatorListener(DailyActivity dailyActivity)
    {
        this.dailyActivity = dailyActivity;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {

        dailyActivity.animating = true;
        dailyActivity.filterPointer.setImageResource(R.drawable.figures_customer_down);
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        dailyActivity.filterShown = false;
        dailyActivity.animating = false;
        // The panel is hidden only here, after the animation has run, so it stays on screen while
        // it collapses.
        dailyActivity.filterContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {

    }
}
