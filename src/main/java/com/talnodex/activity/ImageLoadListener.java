/*
 * Fills ImageActivity's bitmap from the Universal Image Loader lifecycle. When loading starts, it
 * first tries the disc cache copy of the stored URI, shows it and attaches the pinch and
 * double-tap touch handler. When loading completes, it swaps in the loaded bitmap; when loading
 * fails, it decodes the default drawable resource. Both end paths hand off to the activity's
 * displayBitmap, and cancellation does nothing.
 */
package com.talnodex.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.talnodex.application.SOSApplication;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

class ImageLoadListener implements ImageLoadingListener {
    final ImageActivity activity;
    final String imageUri;
    final int defaultImg;

    ImageLoadListener(ImageActivity activity, String imageUri, int defaultImg) {
        this.activity = activity;
        this.imageUri = imageUri;
        this.defaultImg = defaultImg;
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingStarted(String imageUri, View view) {
        String cache;
        // Looks up the cached file with the URI given at construction, not with the imageUri
        // parameter of this callback.
        cache = SOSApplication.getGlobalImageLoader().getDiscCache().get(this.imageUri).getPath();
        this.activity.bitmap = ImageActivity.decodeFile(new File(cache));
        // A null decode leaves the view as it is here; the later completion or failure callback
        // still sets the bitmap.
        if (this.activity.bitmap != null) {
            this.activity.imageView.setImageBitmap(this.activity.bitmap);
            this.activity.initMetrics();
            this.activity.imageView.setOnTouchListener(new ImageTouchListener(this.activity));
        }
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // defaultImg is a drawable resource id that the caller supplies.
        this.activity.bitmap = BitmapFactory.decodeResource(this.activity.context.getResources(), this.defaultImg);
        this.activity.displayBitmap();
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.activity.bitmap = loadedImage;
        this.activity.displayBitmap();
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
