/*
 * Ties the continuous camera's lifetime to its preview surface: the camera opens when the surface
 * is created, is opened again on a surface change if it is missing, and is released when the
 * surface is destroyed.
 */
package com.talnodex.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.talnodex.log.Logger;

class SurfaceCallback implements SurfaceHolder.Callback {
    final ContinuousCameraActivity activity;
    SurfaceCallback(ContinuousCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Logger.debug("Camera","surfaceCreated");
        activity.initCamera(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.info("testBitmap", "camera surfaceChanged");
        if(ContinuousCameraActivity.camera == null) {
            // Retries camera setup whenever the surface changes while no camera is open.
            activity.initCamera(holder);
        }
        // For card scans, each surface change also starts one autofocus pass whose result is
        // ignored.
        if (ContinuousCameraActivity.camera != null && activity.cardScan) {
            ContinuousCameraActivity.camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                }
            });
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Orientation tracking is stopped before the camera is released.
        if(activity.orientationListener != null) {
            activity.orientationListener.disable();
        }

        if (ContinuousCameraActivity.camera != null) {
            Logger.debug("Camera","surfaceDestroyed");
            activity.releaseCamera(true);
        }
    }
}
