/*
 * Debounced click listener that forwards a click to the ViewHolder's onClick with the clicked
 * view, keeping the binder beside the holder.
 */
package com.talnodex.picselect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewHolderBinderClickListener extends DebouncingOnClickListener {
    final ImageSelectorActivity$ViewHolder_ViewBinding binder;
    final ImageSelectorActivity.ViewHolder holder;

    ViewHolderBinderClickListener(ImageSelectorActivity$ViewHolder_ViewBinding binder, ImageSelectorActivity.ViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void doClick(View p0) {
        this.holder.onClick(p0);
    }
}
