/*
 * Drives the opening of the filter panel on DailyActivity: the panel is made visible and the
 * pointer turned up as the animation starts, and when it ends filterShown is set and animating is
 * cleared.
 */
package com.talnodex.userdefined.daily;

import android.animation.Animator;
import android.view.View;

import com.talnodex.waiqin.R;

class ExpandAnimatorListener implements Animator.AnimatorListener
{

    final DailyActivity dailyActivity;

    ExpandAnimatorListener(DailyActivity dailyActivity)
    {
        this.dailyActivity = dailyActivity;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        // The panel is shown before the animation runs so that it can be seen while it expands.
        dailyActivity.filterContainer.setVisibility(View.VISIBLE);
        dailyActivity.animating = true;
        dailyActivity.filterPointer.setImageResource(R.drawable.figures_customer_up);
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        dailyActivity.filterShown = true;
        dailyActivity.animating = false;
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
