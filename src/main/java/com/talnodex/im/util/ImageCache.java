/*
 * Keeps one in-memory bitmap cache per host activity, sized in kilobytes, and reuses it across
 * configuration changes by parking it in a headless retained fragment tagged "ImageCache".
 * getInstance looks up or adds that fragment, then returns the cache stored in it or builds one
 * from the given params. Entries pass through BitmapLruCache, which sizes them in KB and, on
 * removal, clears the in-use flag of recycling drawables or, on Honeycomb and later, adds plain
 * bitmaps to the shared bitmapRefs set of soft references. When the memory cache is disabled, put,
 * get and clearCache do nothing.
 */
package com.talnodex.im.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.im.utils.RecyclingDrawable;
import com.talnodex.im.utils.VersionUtils;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * This class holds our bitmap memory cache.
 */
public class ImageCache {

    private LruCache<String, BitmapDrawable> memoryCache;
    /**
     * Created only when the memory cache is enabled on Honeycomb or later, the same version check
     * BitmapLruCache uses before adding to it; otherwise it stays null.
     */
    Set<SoftReference<Bitmap>> bitmapRefs;

    private ImageCacheParams params;

    /**
     * 创建一个新的 ImageCache 对象，并根据提供的参数初始化这个object
     */
    private ImageCache(ImageCacheParams cacheParams) {
        init(cacheParams);
    }

    /**
     * 返回当时存在的 cache 现在或创建一个新的，如果它不存在
     */
    public static ImageCache getInstance(
            FragmentManager fragmentManager, ImageCacheParams cacheParams) {

        // 搜索保留片段缓存
        final RetainFragment mRetainFragment = getRetainFragment(fragmentManager);

        // 查看是否已经存在one的 cache
        ImageCache imageCache = (ImageCache) mRetainFragment.getRetainedObject();

        // 没有则创建一个新的
        if (imageCache == null) {
            // The params are used only here, so once a retained cache exists, params passed to
            // later calls have no effect.
            imageCache = new ImageCache(cacheParams);
            mRetainFragment.setRetainedObject(imageCache);
        }

        return imageCache;
    }

    /**
     * 初始化内存的缓存在提供参数。
     */
    private void init(ImageCacheParams cacheParams) {
        params = cacheParams;
        if (params.memCacheEnabled) {
            Log.d("ImageCache", "Memory cache created (size = " + params.memCacheSize + ")");

            // 保存被移出缓存的位图的软引用
            if (VersionUtils.isHoneycomb()) {
                bitmapRefs = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
            }

            // memCacheSize is in kilobytes because BitmapLruCache reports each entry's size in KB;
            // the default of 5120 allows about 5 MB of bitmaps.
            memoryCache = new BitmapLruCache(this, params.memCacheSize);
        }
    }

    /**
     * .添加位图添加到内存的cache
     */
    public void put(String data, BitmapDrawable value) {
        if (null == data || value == null || null == memoryCache) {
            return;
        }
        // BitmapLruCache clears this flag again when the entry is evicted, replaced or removed.
        if (RecyclingDrawable.class.isInstance(value)) {
            // 标记为正在使用
            ((RecyclingDrawable) value).setViewInUse(true);
        }
        memoryCache.put(data, value);
    }

    /**
     * 从内存的 cache 获取位图。
     */
    public BitmapDrawable get(String data) {
        BitmapDrawable memValue = null;
        if (null!= memoryCache) {
            memValue = memoryCache.get(data);
        }
        if (null!=memValue) {
            Log.d("ImageCache", "Memory cache hit");
        }
        return memValue;
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        if (null != memoryCache) {
            // evictAll calls entryRemoved for every entry, so recycling drawables are marked
            // unused and plain bitmaps go to bitmapRefs, as on normal eviction.
            memoryCache.evictAll();
            Log.d("ImageCache", "Memory cache cleared");
        }
    }

    /**
     * 得到位图的字节大小。
     */
    @TargetApi(19)
    public static int getBitmapSize(BitmapDrawable value) {
        Bitmap bitmap = value.getBitmap();


        // Before KitKat the size is row stride times height; for example, a 100x100 ARGB_8888
        // bitmap has 400 row bytes, giving 40000 bytes, which BitmapLruCache counts as 39 KB.
        if (VersionUtils.isKitKat()) {
            return bitmap.getByteCount();
        }

        // 旧版本按行字节数乘高度计算
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * 检索保留片段。如果找不到片段则创建并将它添加到 FragmentManager。
     */
    private static RetainFragment getRetainFragment(FragmentManager fm) {

        // Check to see if we have retained the worker fragment.
        RetainFragment mRetainFragment = (RetainFragment) fm.findFragmentByTag("ImageCache");
        // If not retained (or first time running), create a new one
        if (mRetainFragment == null) {
            mRetainFragment = new RetainFragment();
            // commitAllowingStateLoss lets the fragment be added even after the activity has saved
            // its state.
            fm.beginTransaction().add(mRetainFragment, "ImageCache").commitAllowingStateLoss();
        }
        return mRetainFragment;
    }

    /**
     * A simple non-UI Fragment that stores a single Object and is retained
     * over configuration changes。在创建时调用setRetainInstance(true)。
     */
    @Instrumented
    public static class RetainFragment extends Fragment {

        private Object retainedObject;

        /**
         * Empty constructor as per the Fragment documentation
         */
        public RetainFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // setRetainInstance(true) keeps this fragment instance, and so retainedObject, alive
            // when the activity is recreated for a configuration change.
            super.onCreate(savedInstanceState);
            // 保存配置更改
            setRetainInstance(true);
        }

        /**
         * Store a single Object in this Fragment.
         */
        public void setRetainedObject(Object object) {
            retainedObject = object;
        }

        /**
         * Get the stored Object.
         */
        public Object getRetainedObject() {
            return retainedObject;
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            // Each lifecycle override calls super first, then reports the event to VdsAgent.
            VdsAgent.onFragmentHiddenChanged(this, hidden);
        }

        @Override
        public void onPause() {
            super.onPause();
            VdsAgent.onFragmentPause(this);
        }

        @Override
        public void onResume() {
            super.onResume();
            VdsAgent.onFragmentResume(this);
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        }
    }
}
