/*
 * Autofocus callback that ignores the outcome, for focus requests whose result needs no handling.
 */
package com.talnodex.camera;

import android.hardware.Camera;

class EmptyAutoFocusCallback implements Camera.AutoFocusCallback {
    final CameraActivity activity;

    EmptyAutoFocusCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
