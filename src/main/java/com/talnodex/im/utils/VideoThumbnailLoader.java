/*
 * AsyncImageLoader that turns each data item into a path string and decodes a micro-size video
 * thumbnail; the constructor size is stored as a square width and height.
 */
package com.talnodex.im.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

public class VideoThumbnailLoader extends AsyncImageLoader {

	protected int width = 0;

	protected int height = 0;

	public VideoThumbnailLoader(Context context, int size) {
		super(context);
		setSize(size);
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setSize(int size) {
		setSize(size, size);
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		// ThumbnailUtils returns null for an unreadable video, so the worker leaves the
		// placeholder in place.
		return ThumbnailUtils.createVideoThumbnail(String.valueOf(data), MediaStore.Video.Thumbnails.MICRO_KIND);
	}

}
