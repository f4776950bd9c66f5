/*
 * Swallows every touch on the view it is attached to by returning true, so the touch is not passed
 * on.
 */
package com.talnodex.camera;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final ContinuousCameraActivity activity;
    ConsumeTouchListener(ContinuousCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true; // consome os eventos de touch
    }

}
