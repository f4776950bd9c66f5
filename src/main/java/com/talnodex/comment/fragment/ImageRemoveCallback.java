/*
 * Removes a picked image from the input fragment's selected list when its delete icon is tapped,
 * then redraws the list.
 */
package com.talnodex.comment.fragment;

import android.view.View;

class ImageRemoveCallback implements ImageDeleteCallback {

    final CommentImageAdapter adapter;

    ImageRemoveCallback(CommentImageAdapter parent) {
        adapter = parent;
    }

    @Override
    public void onDelete(View v, int position) {
        // An out-of-range position is skipped, for example position 2 when there are two images,
        // but the list is refreshed either way.
        if (!adapter.fragment.selectedImages.isEmpty() && adapter.fragment.selectedImages.size() > position) {
            adapter.fragment.selectedImages.remove(position);
        }
        adapter.fragment.refreshImageList();
    }
}
