/*
 * Debounced click listener that forwards a click to ImagePagerSelectorActivity.onClick with the
 * clicked view; it keeps the binder beside the activity.
 */
package com.talnodex.picselect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImagePagerBinderClickListener extends DebouncingOnClickListener {
    final ImagePagerSelectorActivity$$ViewBinder binder;
    final ImagePagerSelectorActivity activity;

    ImagePagerBinderClickListener(ImagePagerSelectorActivity$$ViewBinder binder, ImagePagerSelectorActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        this.activity.onClick(p0);
    }
}
