/*
 * Loading callback for grid thumbnails.
 */
package com.talnodex.picselect;

import android.view.View;

import com.talnodex.waiqin.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageSelectorLoadingListener extends SimpleImageLoadingListener {
    final ImageSelectorAdapter adapter;
    final ImageSelectorActivity.ViewHolder holder;

    ImageSelectorLoadingListener(ImageSelectorAdapter adapter, ImageSelectorActivity.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Sets the placeholder color on the holder's imgQueue rather than on the view argument, as
        // soon as each load starts.
        holder.imgQueue.setImageResource(R.color.ts_line_color);
        super.onLoadingStarted(imageUri, view);
    }
}
