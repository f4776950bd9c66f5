/*
 * Process-wide bitmap cache keyed by string, created lazily under a lock and sized to one eighth
 * of the maximum heap in bytes, e.g. 32 MB for a 256 MB heap.
 */
package com.talnodex.im.utils;

import android.graphics.Bitmap;

public class BitmapMemoryCache {
	
	private static BitmapMemoryCache instance = null;
	public static synchronized BitmapMemoryCache getInstance(){
		if(instance == null){
			instance = new BitmapMemoryCache();
		}
		return instance;
	}
	
	private BitmapMemoryCache(){
		memoryCache = new BitmapLruCache(this, (int) (Runtime.getRuntime().maxMemory() / 8));
	}
	
	private android.support.v4.util.LruCache<String, Bitmap> memoryCache = null;
	public Bitmap putBitmap(String key, Bitmap value){
		return memoryCache.put(key, value);
	}
	
	public Bitmap getBitmap(String key){
		return memoryCache.get(key);
	}
}
