/*
 * Listener used with ContinuousCameraActivity: onTouch returns true for every action, including
 * DOWN, so the view it is attached to keeps the whole gesture.
 */
package com.talnodex.camera;

import android.view.MotionEvent;
import android.view.View;

/**
 * 相机界面的点击消费，避免穿透到下层控件
 *
 */
class ContinuousCameraTouchConsumer implements View.OnTouchListener {
    final ContinuousCameraActivity activity;

    ContinuousCameraTouchConsumer(ContinuousCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
