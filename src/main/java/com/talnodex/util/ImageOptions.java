package com.talnodex.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal Image Loader display presets: images cached in memory and on disk, optionally drawn
 * with rounded corners (a radius of at least half the size gives a round avatar) and with a default
 * picture shown while loading, for an empty url and on failure.
 */
public class ImageOptions {

	/**
	 * Cached, EXIF-aware options with no rounding and no default picture.
	 */
	public static DisplayImageOptions defaultOptions() {
		return builder().build();
	}

	/**
	 * Options drawing the image with the given corner radius in pixels (0: square corners).
	 */
	public static DisplayImageOptions create(int cornerRadius) {
		return create(cornerRadius, 0);
	}

	/**
	 * Options with the given corner radius in pixels (0: square corners) and default picture
	 * (0: none).
	 */
	public static DisplayImageOptions create(int cornerRadius, int defaultImageRes) {
		DisplayImageOptions.Builder builder = builder();
		if (cornerRadius > 0) {
			builder.displayer(new RoundedBitmapDisplayer(cornerRadius));
		}
		if (defaultImageRes != 0) {
			builder.showImageOnLoading(defaultImageRes)
					.showImageForEmptyUri(defaultImageRes)
					.showImageOnFail(defaultImageRes);
		}
		return builder.build();
	}

	/**
	 * Options with square corners and the given default picture.
	 */
	public static DisplayImageOptions withDefaultImage(int defaultImageRes) {
		return create(0, defaultImageRes);
	}

	private static DisplayImageOptions.Builder builder() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}
}
