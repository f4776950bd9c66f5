package com.talnodex.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes small copies of picked pictures before they are sent, so the originals stay untouched.
 */
public class ImageCompressor {

    private static ImageCompressor instance;

    private ImageCompressor() {
    }

    public static synchronized ImageCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCompressor();
        }
        return instance;
    }

    /**
     * A picture whose longest side is above 1280 is copied to the images folder as
     * {@code <stamp>.jpg} and the copy is shrunk to JPEG within 1280 (see ImagePathUtil); the copy's
     * path is returned. A smaller picture, or one that cannot be copied, keeps its own path.
     */
    public String compressIfNeeded(String path, long stamp) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (Math.max(bounds.outWidth, bounds.outHeight) <= ImagePathUtil.MAX_SIZE) {
            return path;
        }
        String copy = ImagePathUtil.getImageDir(null) + stamp + ".jpg";
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(path);
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return ImagePathUtil.compressImage(copy) ? copy : path;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
