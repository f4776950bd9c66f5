package com.talnodex.zxing;

/**
 * Told by {@link CameraManager} when the camera cannot be opened, which on most devices means the
 * user or the system refused the app the camera.
 */
public interface ScanCallback {

    /**
     * The camera could not be opened; the screen usually tells the user and closes.
     */
    void showCameraDenied();
}
