/*
 * Loads images into ImageViews off the main thread, and subclasses supply the decoding in
 * processBitmap. loadImage first checks the ImageCache. On a miss it puts an AsyncDrawable holding
 * a new BitmapWorkerTask into the view, so the view records which task owns it, then runs the task
 * on a fixed thread pool. Workers share the pause flag and its lock and wait while paused.
 * exitTasksEarly makes them skip decoding and drop results. Until initImageCache runs, imageCache
 * is null and every load goes to a worker.
 */
package com.talnodex.im.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.talnodex.im.util.ImageCache;
import com.talnodex.im.util.ImageCacheParams;

/**
 * 异步加载图片
 */
public abstract class AsyncImageLoader {

	private ImageCacheParams cacheCallback;
	protected Resources resources;
	private Bitmap loadingBitmap;
	private boolean fadeIn = true;
	boolean exitTasksEarly = false;
	protected boolean pauseWork = false;
	final Object pauseWorkLock = new Object();
	ImageCache imageCache;

	protected AsyncImageLoader(Context context) {
		resources = context.getResources();
	}
	
	/**
	 * Data is keyed by String.valueOf, so different objects with the same string form share one
	 * cache entry; null data leaves the view unchanged.
	 */
	public void loadImage(Object data, ImageView imageView) {
		if (data == null) {
			return;
		}

		BitmapDrawable value = null;
		if (imageCache != null) {
			value = imageCache.get(String.valueOf(data));
		}

		if (value != null) {
			imageView.setImageDrawable(value);
		} else if (cancelPotentialWork(data, imageView)) {
			// Reached only when no task for equal data already owns the view; any task for
			// different data has just been cancelled.
			final BitmapWorkerTask task = new BitmapWorkerTask(this,data, imageView);
			final AsyncDrawable asyncDrawable = new AsyncDrawable(resources, loadingBitmap,task);
			imageView.setImageDrawable(asyncDrawable);
			task.executeOnExecutor(AsyncTaskBase.fixedThreadExecutor, new Void[0]);
		}
	}

	public void setLoadingImage(int resId) {
		loadingBitmap = BitmapFactory.decodeResource(resources, resId);
	}

	public void initImageCache(FragmentManager fragmentManager,
			ImageCacheParams cacheParams) {
		cacheCallback = cacheParams;
		imageCache = ImageCache.getInstance(fragmentManager, cacheCallback);
		new CacheClearTask(this).execute(1);
		
	}

	/**
	 * Also unpauses, so workers blocked on the pause lock wake and then see the exit flag before
	 * decoding.
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
		setPauseWork(false);
	}

	/**
	 * Compares with equals: a task already loading "a.mp4" keeps running for new data "a.mp4",
	 * while any other data cancels it with interruption allowed.
	 */
	public static boolean cancelPotentialWork(Object data, ImageView imageView) {
		final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

		if (bitmapWorkerTask != null) {
			final Object bitmapData = bitmapWorkerTask.data;
			// If bitmapData is not yet set or it differs from the new data
			if (bitmapData == null || !bitmapData.equals(data)) {
				// Cancel previous task
				bitmapWorkerTask.cancel(true);
			} else {
				// The same work is already in progress
				return false;
			}
		}
		// No task associated with the ImageView, or an existing task was
		// cancelled
		return true;
	}

	/**
	 * A view has a task only while its current drawable is an AsyncDrawable; once a result or any
	 * other drawable is set, this returns null.
	 */
	static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getBitmapWorkerTask();
			}
		}
		return null;
	}

	/**
	 * With fade-in on, the loading bitmap becomes the view's background and a 200 ms transition
	 * blends from the first layer to the result.
	 */
	void fadeInImage(ImageView imageView, Drawable drawable) {
		if (fadeIn) {
			final TransitionDrawable td = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(android.R.color.transparent), drawable });

			@SuppressWarnings("deprecation")
			BitmapDrawable drawableTR = new BitmapDrawable(resources,loadingBitmap);

			imageView.setBackgroundDrawable(drawableTR);
			imageView.setImageDrawable(td);
			td.startTransition(200);

		} else {
			imageView.setImageDrawable(drawable);
		}
	}

	/**
	 * Clearing the flag wakes every worker waiting on pauseWorkLock; setting it affects only tasks
	 * that have not yet passed their wait loop.
	 */
	public void setPauseWork(boolean pauseWork) {
		synchronized (pauseWorkLock) {
			this.pauseWork = pauseWork;
			if (!this.pauseWork) {
				pauseWorkLock.notifyAll();
			}
		}
	}

	protected abstract Bitmap processBitmap(Object data);

	protected void clearMemoryCache() {
		if (imageCache != null) {
			imageCache.clearCache();
		}
	}

	public void clearCache() {
		new CacheClearTask(this).execute(0);
	}

	public void closeCache() {
		new CacheClearTask(this).execute(3);
	}
}
