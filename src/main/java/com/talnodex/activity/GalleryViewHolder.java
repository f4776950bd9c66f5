/*
 * Caches a gallery cell's picture view and selection-mark view, both set by
 * GalleryAdapter.getView.
 */
package com.talnodex.activity;

import android.widget.ImageView;

public class GalleryViewHolder {
    ImageView imageView;
    ImageView selectedMark;
    final GalleryAdapter adapter;

    public GalleryViewHolder(GalleryAdapter adapter) {
        this.adapter = adapter;
    }
}
