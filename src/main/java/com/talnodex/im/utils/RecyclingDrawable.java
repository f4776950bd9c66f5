/*
 * Bitmap drawable that counts cache and view references and recycles its bitmap once both counts
 * reach zero, provided it was cached at least once.
 */
package com.talnodex.im.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

@SuppressWarnings("deprecation")
public class RecyclingDrawable extends BitmapDrawable {
	private int viewRefCount = 0;
	private int cacheRefCount = 0;
	private boolean hasPendingRecycle;

	public RecyclingDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	// 表明drawable是否被缓存
	public void setCacheInUse(boolean isInUse) {
		synchronized (this) {
			if (isInUse) {
				// 将值+1
				cacheRefCount++;
				// drawable 有可能被回收
				hasPendingRecycle = true;
			} else {
				// 将值-1
				cacheRefCount--;
			}
		}
		recycleIfUnused();
	}

	// 表明drawable是否在view中使用
	public void setViewInUse(boolean isInUse) {
		synchronized (this) {
			if (isInUse) {
				viewRefCount++;
			} else {
				viewRefCount--;
			}
		}
		recycleIfUnused();
	}

	/**
	 * E.g. cached and shown: counts 1 and 1; leaving the view keeps cache at 1, so nothing
	 * happens; leaving the cache brings both to 0 and recycles. A drawable never cached is never
	 * recycled here.
	 */
	private synchronized void recycleIfUnused() {
		if (viewRefCount <= 0 && cacheRefCount <= 0 && hasPendingRecycle && isBitmapValid()) {
			getBitmap().recycle();
		}
	}

	private synchronized boolean isBitmapValid() {
		Bitmap bitmap = getBitmap();
		return bitmap != null && !bitmap.isRecycled();
	}
}
