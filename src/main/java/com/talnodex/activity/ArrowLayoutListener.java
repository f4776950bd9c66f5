/*
 * Waits for the first layout pass in which the loading background has a nonzero width, then moves
 * the arrow one background width off to the left and sets the activity's position fields to match.
 */
package com.talnodex.activity;

import android.view.ViewTreeObserver;

class ArrowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LoadingActivity activity;

    ArrowLayoutListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        int bgw = this.activity.loadingbg.getWidth();
        // While the width is still 0, the listener stays registered and tries again on the next
        // layout; removing it afterwards makes the setup happen only once.
        if (bgw > 0) {
            this.activity.arrow.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.activity.arrow.setX(-bgw);
            this.activity.videoDuration = bgw;
            this.activity.lastPosition = -bgw;
            this.activity.currentPosition = -bgw;
        }
    }
}
