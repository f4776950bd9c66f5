/*
 * Caches the thumbnail, video badge, duration and size views of one picker cell, so
 * ImageGridAdapter skips findViewById when a view is reused.
 */
package com.talnodex.im.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.im.view.widget.RecyclingImageView;

class ImageGridItemHolder {
    final ImageGridAdapter owner;

    ImageGridItemHolder(ImageGridAdapter imagegridadapter) {
        owner = imagegridadapter;
    }
    RecyclingImageView image;
    ImageView videoIcon;
    TextView durationText;
    TextView sizeText;
}
