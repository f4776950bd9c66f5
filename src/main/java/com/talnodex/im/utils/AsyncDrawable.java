/*
 * Placeholder bitmap drawable shown while an image loads; it links an ImageView back to its
 * BitmapWorkerTask through a weak reference, so AsyncImageLoader can find, compare or cancel the
 * pending task.
 */
package com.talnodex.im.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * 加载中的占位图，弱引用对应的加载任务
 */
@SuppressWarnings("deprecation")
class AsyncDrawable extends BitmapDrawable {
	private final WeakReference<BitmapWorkerTask> taskReference;

	public AsyncDrawable(Resources res, Bitmap bitmap,BitmapWorkerTask bitmapWorkerTask) {
		super(res, bitmap);
		taskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
	}

	public BitmapWorkerTask getBitmapWorkerTask() {
		return taskReference.get();
	}
}
