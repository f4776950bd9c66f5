/*
 * Listener for the comment sheet's slide-in animation. It makes the activity's bottom bar visible
 * only when the animation ends, and it ignores start and repeat events.
 */
package com.talnodex.plugin;

import android.view.View;
import android.view.animation.Animation;

class BottomBarShowListener implements Animation.AnimationListener {

    final CommentActivity activity;

    BottomBarShowListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
