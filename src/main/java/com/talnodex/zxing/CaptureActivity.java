package com.talnodex.zxing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.Result;
import com.talnodex.activity.UserTrackActivity;

/**
 * Base of the camera scanning screens. A subclass owns the preview surface (it is the surface's
 * callback), the {@link ViewfinderView} and the {@link CaptureHandler}, and receives decoded codes
 * in {@link #handleDecode(Result, Bitmap)}; as the {@link ScanCallback} it is told when the camera
 * is refused.
 */
public abstract class CaptureActivity extends UserTrackActivity implements SurfaceHolder.Callback, ScanCallback {

    /**
     * The frame drawn over the camera preview.
     */
    public abstract ViewfinderView getViewfinderView();

    /**
     * The screen's {@link CaptureHandler}, or null while no decoding runs.
     */
    public abstract Handler getHandler();

    /**
     * Redraws the frame without a result, called when decoding (re)starts.
     */
    public abstract void drawViewfinder();

    /**
     * A code was read from the preview.
     *
     * @param result  the decoded code
     * @param barcode a greyscale picture of the scanned area, or null
     */
    public abstract void handleDecode(Result result, Bitmap barcode);
}
