package com.talnodex.customwidget.editimage;

import android.graphics.BitmapFactory;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * File helpers of the photo editor.
 */
public class ImageUtils2 {

    /**
     * The longest side, in pixels, an image is decoded to for editing.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * The power-of-two inSampleSize that brings the image's longest side to at most
     * {@link #MAX_SIDE} pixels (1 for a small image).
     *
     * @throws IOException when the file is missing or is no image
     */
    public static int computeSampleSize(String path) throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new IOException("no image file: " + path);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longest / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Closes the stream, ignoring null and any error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
