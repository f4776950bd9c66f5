/*
 * Autofocus callback that ignores the result, so a focus request can be started without acting on
 * success or failure.
 */
package com.talnodex.camera;

import android.hardware.Camera;

class ContinuousCameraEmptyAutoFocusCallback implements Camera.AutoFocusCallback {
    final ContinuousCameraActivity activity;

    ContinuousCameraEmptyAutoFocusCallback(ContinuousCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
