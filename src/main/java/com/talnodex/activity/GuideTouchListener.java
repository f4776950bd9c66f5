package com.talnodex.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Marks the guide as touched while a finger is down, so auto scrolling waits, and restarts the
 * auto-scroll wait when the finger lifts. The touch is not consumed, so the pager still swipes.
 */
class GuideTouchListener implements View.OnTouchListener {

    final GuideMultiPagesActivity activity;

    GuideTouchListener(GuideMultiPagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                activity.touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.touching = false;
                activity.scheduleAutoScroll();
                break;
            default:
                break;
        }
        return false;
    }
}
