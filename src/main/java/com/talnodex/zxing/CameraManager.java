package com.talnodex.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The one camera used for scanning, shared by the scanning screens: it opens the back camera,
 * shows its preview on the screen's surface, hands single preview frames and focus events to a
 * {@link Handler}, and knows the scan frame (a centred square) both on screen and in the frame
 * data. A camera that cannot be opened is reported to the {@link ScanCallback}.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private ScanCallback callback;
    private Camera camera;
    private boolean previewing;
    /**
     * True when the screen is taller than wide; the preview is then turned a quarter and so are
     * the frames before decoding.
     */
    private boolean portrait;
    private Rect framingRect;

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the shared manager once; later calls keep the first one.
     */
    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    /**
     * The shared manager; {@link #init(Context)} must have run.
     */
    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Sets who is told when the camera is refused; null stops the telling.
     */
    public void setCallback(ScanCallback callback) {
        this.callback = callback;
    }

    /**
     * Opens the camera if needed, shows its preview on the given surface and starts the preview.
     *
     * @throws IOException when the camera cannot be opened or the surface not used
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (!open()) {
            throw new IOException("camera unavailable");
        }
        camera.setPreviewDisplay(holder);
        startPreview();
    }

    /**
     * Opens the camera if needed and starts its preview.
     */
    public void startPreview() {
        if (open() && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /**
     * Stops the preview and releases the camera so that other apps can use it;
     * {@link #openDriver(SurfaceHolder)} opens it again.
     */
    public void stopPreview() {
        if (camera != null) {
            if (previewing) {
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * Sends the next preview frame to the handler as message {@code what}: obj is the frame data,
     * arg1 its width and arg2 its height.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /**
     * Focuses the camera and then sends message {@code what} to the handler.
     */
    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                    handler.sendEmptyMessage(what);
                }
            });
        }
    }

    /**
     * The scan frame on screen: a centred square five eighths of the screen's shorter side.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * Wraps the part of a preview frame under the scan frame for decoding; in portrait the frame is
     * first turned a quarter clockwise so that it matches what the user sees.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        if (portrait) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int swap = width;
            width = height;
            height = swap;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Rect rect = getFramingRect();
        int left = rect.left * width / metrics.widthPixels;
        int top = rect.top * height / metrics.heightPixels;
        int right = Math.min(width, rect.right * width / metrics.widthPixels);
        int bottom = Math.min(height, rect.bottom * height / metrics.heightPixels);
        return new PlanarYUVLuminanceSource(data, width, height, left, top, right - left, bottom - top, false);
    }

    /**
     * Opens the back camera unless it is open; on failure tells the callback and answers false.
     */
    private boolean open() {
        if (camera != null) {
            return true;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            if (callback != null) {
                callback.showCameraDenied();
            }
            return false;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        portrait = metrics.heightPixels > metrics.widthPixels;
        if (portrait) {
            camera.setDisplayOrientation(90);
        }
        return true;
    }
}
