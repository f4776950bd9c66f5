package com.talnodex.im.utils;

import android.os.Build;

/**
 * Checks of the running API level used by the image grid and the bitmap loader.
 */
public class ApiLevelUtils {

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * From Honeycomb on, bitmaps live on the Dalvik heap and are reclaimed by the collector, so
     * they need no explicit recycle.
     */
    public static boolean isAutoRecycled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Devices from Honeycomb on are fast enough to keep loading thumbnails while flinging.
     */
    public static boolean isHighApiLevel() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
