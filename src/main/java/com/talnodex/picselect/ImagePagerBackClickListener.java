/*
 * Debounced click listener that forwards a click to ImagePagerSelectorActivity.onBack with the
 * clicked view; it keeps the binder beside the activity.
 */
package com.talnodex.picselect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImagePagerBackClickListener extends DebouncingOnClickListener {
    final ImagePagerSelectorActivity$$ViewBinder binder;
    final ImagePagerSelectorActivity activity;

    ImagePagerBackClickListener(ImagePagerSelectorActivity$$ViewBinder binder, ImagePagerSelectorActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        this.activity.onBack(p0);
    }
}
