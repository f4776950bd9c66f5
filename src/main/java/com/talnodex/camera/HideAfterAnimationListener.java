/*
 * Animation listener bound to a ContinuousCameraActivity: when an animation ends, it sets the
 * activity's scanTipImage to GONE, which also removes it from layout; the start and repeat
 * callbacks do nothing.
 */
package com.talnodex.camera;

import android.view.View;
import android.view.animation.Animation;

class HideAfterAnimationListener implements Animation.AnimationListener {
    final ContinuousCameraActivity activity;

    HideAfterAnimationListener(ContinuousCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.scanTipImage.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
