/*
 * Hides the hint layout once its animation ends; start and repeat events are ignored.
 */
package com.talnodex.camera;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final CameraActivity activity;

    HideAnimationListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the hint also stops taking layout space once the
        // animation is over.
        activity.hintLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
