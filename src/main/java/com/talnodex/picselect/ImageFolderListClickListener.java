/*
 * Debounced click handler that forwards a click on the bound view to the folder list activity's
 * onClick, ignoring the clicked view. DebouncingOnClickListener drops rapid repeat clicks before
 * doClick runs.
 */
package com.talnodex.picselect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImageFolderListClickListener extends DebouncingOnClickListener {
    final ImageFolderListActivity$$ViewBinder binder;
    final ImageFolderListActivity activity;

    ImageFolderListClickListener(ImageFolderListActivity$$ViewBinder binder, ImageFolderListActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick();
    }
}
