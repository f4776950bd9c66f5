package com.talnodex.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the fragment's progress bar while the photo loads, hides it when loading ends, and lets
 * the zoom attacher take the loaded photo's size.
 */
class PhotoImageLoadingListener extends SimpleImageLoadingListener {

    final PhotoViewerDetailFragment fragment;

    PhotoImageLoadingListener(PhotoViewerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (fragment.loadingProgress != null) {
            fragment.loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (fragment.loadingProgress != null) {
            fragment.loadingProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (fragment.loadingProgress != null) {
            fragment.loadingProgress.setVisibility(View.GONE);
        }
        if (fragment.photoViewAttacher != null) {
            fragment.photoViewAttacher.update();
        }
    }
}
