/*
 * Debounced click listener that forwards a click to ImageSelectorActivity.onPerview with the
 * clicked view, keeping the binder beside the activity.
 */
package com.talnodex.picselect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImageSelectorPreviewClickListener extends DebouncingOnClickListener {
    final ImageSelectorActivity$$ViewBinder binder;
    final ImageSelectorActivity activity;

    ImageSelectorPreviewClickListener(ImageSelectorActivity$$ViewBinder binder, ImageSelectorActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        this.activity.onPerview(p0);
    }
}
