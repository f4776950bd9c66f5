package com.talnodex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Local images handed to H5 pages: they live in one folder, are named by account and time, and
 * are shown to the page through {@code http://app/imagePreview?filePath=<name>}, which the plugin
 * WebView serves from that folder.
 */
public class ImagePathUtil {

    static final String PREVIEW_PREFIX = "http://app/imagePreview?filePath=";

    /**
     * Longest side a compressed image keeps.
     */
    static final int MAX_SIZE = 1280;

    /**
     * The images folder, or its sub folder when sub is not empty; created when missing.
     */
    public static String getImageDir(String sub) {
        return DensityUtil2.getStoragePath("pluginImages" + (TextUtils.isEmpty(sub) ? "" : File.separator + sub));
    }

    /**
     * Path of a new image file for the account in the images folder (or its sub folder).
     */
    public static String createImagePath(String account, String sub) {
        return getImageDir(sub) + account + "_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * The page-side address of an image in the images folder.
     */
    public static String getImageUrl(String name) {
        return PREVIEW_PREFIX + name;
    }

    /**
     * Rewrites the image in place as a JPEG (quality 85) no larger than 1280 on its longest side.
     */
    public static boolean compressImage(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        if (longest <= 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return false;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIZE) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * (float) MAX_SIZE / side)),
                    Math.max(1, Math.round(bitmap.getHeight() * (float) MAX_SIZE / side)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
