package com.talnodex.im.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

import com.talnodex.im.utils.RecyclingDrawable;
import com.talnodex.im.utils.VersionUtils;

import java.lang.ref.SoftReference;

/**
 * 以 KB 计算大小的位图内存缓存
 */class BitmapLruCache extends LruCache<String, BitmapDrawable> {
    final ImageCache imageCache;

    BitmapLruCache(ImageCache cache, int memCacheSize) {
        // maxSize is in kilobytes to match sizeOf.
        super(memCacheSize);
        imageCache = cache;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key,
                                BitmapDrawable oldValue, BitmapDrawable newValue) {
        // Called on eviction, removal and replacement alike.
        if (RecyclingDrawable.class.isInstance(oldValue)) { // The removed entry is a recycling drawable, so notify it
            // that it has been removed from the memory cache
            ((RecyclingDrawable) oldValue).setViewInUse(false);
        } else { // The removed entry is a standard BitmapDrawable
            // bitmapRefs is non-null only under this same version check in ImageCache.init.
            if (VersionUtils.isHoneycomb()) {
                // We're running on Honeycomb or later, so add the bitmap
                // to a SoftReference set
                imageCache.bitmapRefs.add(new SoftReference<Bitmap>(oldValue.getBitmap()));
            }
        }
    }

    /**
     * Measure item size in kilobytes rather than units which is more practical
     * for a bitmap cache
     */
    @Override
    protected int sizeOf(String key, BitmapDrawable value) {
        final int bitmapSize = ImageCache.getBitmapSize(value) / 1024;
        // Bitmaps under 1 KB count as 1, so no entry weighs zero. Example: 40000 bytes / 1024 =
        // 39.
        return bitmapSize == 0 ? 1 : bitmapSize;
    }
}
