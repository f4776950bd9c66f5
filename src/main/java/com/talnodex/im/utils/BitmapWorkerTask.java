/*
 * Background job that decodes one image for AsyncImageLoader and hands it to the view that asked
 * for it. It waits while the loader is paused, decodes only if still wanted, caches the result,
 * and on completion fades it into the view. The ImageView is held weakly so a pending task does
 * not keep a discarded view alive.
 */
package com.talnodex.im.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 异步加载图片 核心代码
 */

class BitmapWorkerTask extends AsyncTaskBase<Void, Void, BitmapDrawable> {
	Object data;
	private final WeakReference<ImageView> imageViewReference;
	final AsyncImageLoader owner;

	public BitmapWorkerTask(AsyncImageLoader loader,Object data, ImageView imageView) {
		owner = loader;
		this.data = data;
		imageViewReference = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected BitmapDrawable runInBackground(Void... params) {

		final String dataString = String.valueOf(data);

		// 暂停期间等待，直到恢复或任务被取消
		synchronized (owner.pauseWorkLock) {
			// The loop rechecks both flags after each wakeup, so it leaves only on
			// setPauseWork(false) or cancellation.
			while (owner.pauseWork && !isCancelled()) {
				try {
					owner.pauseWorkLock.wait();
				} catch (InterruptedException e) {
				}
			}
		}

		Bitmap bitmap = null;
		BitmapDrawable drawable = null;
		
		// Decoding is skipped if the task was cancelled, the loader is exiting early, or the view
		// now belongs to another task.
		if (bitmap == null
				&& !isCancelled() && getAttachedImageView() != null
				&& !owner.exitTasksEarly) {
			// 在开始获取图片之前判断 exitTasksEarly, 若为true 即可提前结束任务
			bitmap = owner.processBitmap(data);
		}

		// When isAutoRecycled() is false a RecyclingDrawable is used, so the bitmap can be
		// reference counted by cache and views.
		if (bitmap != null) {
			
			if(ApiLevelUtils.isAutoRecycled()){
				drawable = new BitmapDrawable(owner.resources, bitmap);
			}else{
				drawable = new RecyclingDrawable(owner.resources, bitmap);
			}
			if (owner.imageCache != null) {
				owner.imageCache.put(dataString, drawable);
			}
		}

		return drawable;
	}

	@Override
	protected void onRunFinished(BitmapDrawable value) {
		// A result arriving after cancel or exit is dropped here, though the background step has
		// already stored it in the cache.
		if (isCancelled() || owner.exitTasksEarly) {
			value = null;
		}

		final ImageView imageView = getAttachedImageView();
		if (value != null && imageView != null) {
			owner.fadeInImage(imageView, value);
		}
	}

	@Override
	protected void onCancelledWithResult(BitmapDrawable value) {
		super.onCancelledWithResult(value);
		synchronized (owner.pauseWorkLock) {
			owner.pauseWorkLock.notifyAll();
		}
	}

	/**
	 * Returns the view only while its drawable still points to this task; if the view was reused
	 * for other data, the result is not shown.
	 */
	private ImageView getAttachedImageView() {
		final ImageView imageView = imageViewReference.get();
		final BitmapWorkerTask bitmapWorkerTask = AsyncImageLoader.getBitmapWorkerTask(imageView);

		if (this == bitmapWorkerTask) {
			return imageView;
		}
		return null;
	}

}
