/*
 * Puts a flat ts_line_color fill into a grid cell as soon as its image starts loading. A reused
 * cell then shows that color instead of its previous picture until the new image arrives.
 */
package com.talnodex.activity;

import android.view.View;

import com.talnodex.waiqin.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class GalleryImageLoadingListener extends SimpleImageLoadingListener {
    final GalleryAdapter adapter;
    final GalleryViewHolder holder;

    GalleryImageLoadingListener(GalleryAdapter adapter, GalleryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        holder.imageView.setImageResource(R.color.ts_line_color);
        super.onLoadingStarted(imageUri, view);
    }
}
