/*
 * Loading callback for the pager's ImageViews.
 */
package com.talnodex.picselect;

import android.view.View;
import android.widget.ImageView;

import com.talnodex.waiqin.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImagePagerLoadingListener extends SimpleImageLoadingListener {
    final ImagePagerAdapter adapter;
    final ImageView imageView;

    ImagePagerLoadingListener(ImagePagerAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // As soon as a load starts, the color resource is set on the pooled view, so the view no
        // longer shows whatever it held before.
        imageView.setImageResource(R.color.ts_line_color);
        super.onLoadingStarted(imageUri, view);
    }
}
