/*
 * Turns a touch on a view into a back press of its CommentActivity, acting once per gesture on the
 * first finger down.
 */
package com.talnodex.plugin;

import android.view.MotionEvent;
import android.view.View;

class BackOnTouchListener implements View.OnTouchListener {
    final CommentActivity activity;

    BackOnTouchListener(CommentActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.onBackPressed();
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still runs
        // after the back press.
        return false;
    }
}
