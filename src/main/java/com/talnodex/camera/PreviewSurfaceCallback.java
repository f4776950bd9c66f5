/*
 * Ties the camera's lifetime to the preview surface. The camera is opened when the surface appears
 * and opened again on a size change if it is still missing. When the surface goes away, the camera
 * is released together with the orientation listener.
 */
package com.talnodex.camera;

import android.view.SurfaceHolder;

import com.talnodex.log.Logger;

class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    final CameraActivity activity;

    PreviewSurfaceCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.debug("Camera", "surfaceCreated");
        activity.initCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Logger.info("testBitmap", "camera surfaceChanged");
        // Covers an open that failed in surfaceCreated; autofocus starts only in resize mode and
        // only when a camera is present.
        if (CameraActivity.camera == null) {
            activity.initCamera(holder);
        }
        if (CameraActivity.camera != null) {
            if (activity.resizeEnabled) {
                CameraActivity.camera.autoFocus(new AutoFocusListener(this));
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (null != activity.orientationListener) {
            activity.orientationListener.disable();
        }
        if (CameraActivity.camera != null) {
            Logger.debug("Camera", "surfaceDestroyed");
            activity.releaseCamera(true);
        }
    }
}
