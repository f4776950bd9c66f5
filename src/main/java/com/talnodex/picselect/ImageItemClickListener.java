/*
 * Debounced click handler that forwards each click on a cell to the holder's onClick, passing
 * along the clicked view. It keeps the binding object that created it alongside the holder.
 */
package com.talnodex.picselect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImageItemClickListener extends DebouncingOnClickListener {
    final ImageFolderListActivity$ViewHolder_ViewBinding binder;
    final ImageFolderListActivity$ViewHolder holder;

    ImageItemClickListener(ImageFolderListActivity$ViewHolder_ViewBinding binder, ImageFolderListActivity$ViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onClick(view);
    }
}
