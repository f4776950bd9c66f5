/*
 * LruCache whose entries are sized in bytes (row bytes times height), so maxSize is a byte budget
 * rather than an entry count.
 */
package com.talnodex.im.utils;

import android.graphics.Bitmap;

class BitmapLruCache extends android.support.v4.util.LruCache<String, Bitmap> {
	
	final BitmapMemoryCache owner;
	
	BitmapLruCache(BitmapMemoryCache owner,int maxSize){
		super(maxSize);
		this.owner = owner;
	}
	
	// 单个缓存项占用的字节数
	@Override
	protected int sizeOf(String key, Bitmap value) {
		return bitmapSize(key, value);
	}
	
	protected int bitmapSize(String key, Bitmap value){
		return value.getRowBytes() * value.getHeight();
	}
	
}
