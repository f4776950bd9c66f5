package com.talnodex.lib.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads pictures stored on the device.
 */
public class ImageUtils {

    /**
     * Decodes the image file at the given path; null when it is missing or not an image.
     */
    public static Bitmap load(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
