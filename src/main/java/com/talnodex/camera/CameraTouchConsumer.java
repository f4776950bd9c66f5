/*
 * onTouch returns true for every event without looking at the view or the event, so the view it is
 * set on handles each touch itself.
 */
package com.talnodex.camera;

import android.view.MotionEvent;
import android.view.View;

/**
 * 相机界面的点击消费，避免穿透到下层控件
 *
 */
class CameraTouchConsumer implements View.OnTouchListener {
    final CameraActivity activity;

    CameraTouchConsumer(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
