package com.talnodex.camera;

import android.hardware.Camera;

import com.talnodex.log.Logger;

/**
 * Focus request made once the business-card preview is up; the outcome is only logged.
 */
class AutoFocusListener implements Camera.AutoFocusCallback {

    final PreviewSurfaceCallback callback;

    AutoFocusListener(PreviewSurfaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Logger.debug("Camera", "auto focus " + success);
    }
}
