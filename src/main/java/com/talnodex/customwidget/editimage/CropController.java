package com.talnodex.customwidget.editimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Drives a {@link CropImageView}: loads the image off the main thread (sampled down with
 * {@link ImageUtils2#computeSampleSize(String)}) and shows it through the given main-thread
 * handler, switches the frame between square (mode 0) and free (mode 1), and writes the framed
 * part of the original image to a PNG file.
 */
public class CropController {

    /** 0: square frame. */
    public static final int MODE_SQUARE = 0;
    /** 1: free frame. */
    public static final int MODE_FREE = 1;

    private CropImageView view;
    private final Handler uiHandler;
    private volatile boolean released;
    /** The inSampleSize the shown bitmap was decoded with. */
    private int sampleSize = 1;

    public CropController(CropImageView view, Handler uiHandler) {
        this.view = view;
        this.uiHandler = uiHandler;
    }

    /**
     * Decodes the image on a worker thread and shows it in the view. An unreadable file leaves
     * the view empty.
     */
    public void loadImage(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                final int sample;
                try {
                    sample = ImageUtils2.computeSampleSize(path);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = sample;
                    bitmap = BitmapFactory.decodeFile(path, options);
                } catch (IOException e) {
                    return;
                }
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (released || view == null) {
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                            return;
                        }
                        sampleSize = sample;
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        }, "CropController").start();
    }

    /**
     * {@link #MODE_SQUARE} or {@link #MODE_FREE}.
     */
    public void setCropMode(int mode) {
        if (view != null) {
            view.setSquare(mode == MODE_SQUARE);
        }
    }

    /**
     * Writes the framed part of the image at source to target as PNG. The frame is taken back to
     * the original's pixels; when the original cannot be decoded at full size the shown bitmap is
     * cut instead. Returns false when nothing is shown or the file cannot be written.
     */
    public boolean cropTo(String source, String target) {
        if (view == null) {
            return false;
        }
        Rect rect = view.getCropRect();
        Bitmap shown = view.getImageBitmap();
        if (rect == null || rect.isEmpty() || shown == null) {
            return false;
        }
        Bitmap cropped = null;
        Bitmap original = null;
        try {
            original = sampleSize > 1 ? BitmapFactory.decodeFile(source) : null;
        } catch (OutOfMemoryError e) {
            original = null;
        }
        if (original != null) {
            Rect full = new Rect(rect.left * sampleSize, rect.top * sampleSize,
                    rect.right * sampleSize, rect.bottom * sampleSize);
            full.intersect(0, 0, original.getWidth(), original.getHeight());
            cropped = Bitmap.createBitmap(original, full.left, full.top, full.width(), full.height());
        } else {
            cropped = Bitmap.createBitmap(shown, rect.left, rect.top, rect.width(), rect.height());
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            return cropped.compress(Bitmap.CompressFormat.PNG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            ImageUtils2.closeQuietly(out);
            if (cropped != shown) {
                cropped.recycle();
            }
            if (original != null && original != cropped) {
                original.recycle();
            }
        }
    }

    /**
     * Forgets the view; an image still loading is dropped when it arrives.
     */
    public void release() {
        released = true;
        view = null;
    }
}
