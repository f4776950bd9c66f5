package com.talnodex.lib.image;

import android.content.Context;
import android.widget.ImageView;

import com.talnodex.application.SOSApplication;
import com.talnodex.util.ImageOptions;

/**
 * The library's image loader in the chained form: {@code ImageLoader.with(context).load(uri)
 * .placeholder(res).into(view)}. The picture (an http(s) url or a {@code file://} uri) is shown by
 * the app's universal image loader, with the placeholder while it loads and when it fails.
 */
public class ImageLoader {

	private String uri;
	private int placeholderRes;
	private int cornerRadius;

	private ImageLoader() {
	}

	/**
	 * Starts a request for the screen or view of the context.
	 */
	public static ImageLoader with(Context context) {
		return new ImageLoader();
	}

	public ImageLoader load(String uri) {
		this.uri = uri;
		return this;
	}

	public ImageLoader placeholder(int placeholderRes) {
		this.placeholderRes = placeholderRes;
		return this;
	}

	/**
	 * Draws the picture with rounded corners of the given radius in pixels.
	 */
	public ImageLoader cornerRadius(int cornerRadius) {
		this.cornerRadius = cornerRadius;
		return this;
	}

	/**
	 * Shows the picture in the view.
	 */
	public void into(ImageView view) {
		SOSApplication.getGlobalImageLoader().displayImage(uri, view, ImageOptions.create(cornerRadius, placeholderRes));
	}
}
