/*
 * Returning true marks every event as handled, which keeps the view's own onTouchEvent from
 * running.
 */
package com.talnodex.camera;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener {
    final CameraActivity activity;

    PreviewTouchListener(CameraActivity activity) {
        this.activity = activity;
    }

    // consumes all touches on the preview
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
