/*
 * Opens a full-screen image pager when a selected-image thumbnail is tapped. It passes the display
 * paths of all the input fragment's selected images in list order, plus the tapped position, so
 * the pager can start on that image.
 */
package com.talnodex.comment.fragment;

import android.content.Intent;
import android.view.View;

import com.talnodex.camera.ImagePagerActivity;
import com.talnodex.comment.entity.CommentImage;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

class ImagePreviewCallback implements RecyclerItemListener<CommentImage> {

    final CommentImageAdapter adapter;

    ImagePreviewCallback(CommentImageAdapter parent) {
        adapter = parent;
    }

    @Override
    public void onItemClick(View view, int position, CommentImage object) {
        // With no selected images, nothing opens. For example, with three images a tap on the
        // second sends image_urls of length 3 and image_index 1.
        if (!adapter.fragment.selectedImages.isEmpty()) {
            Intent intent = new Intent();
            intent.setClass(adapter.fragment.activity, ImagePagerActivity.class);
            String[] urls = new String[adapter.fragment.selectedImages.size()];
            for (int i = 0; i < adapter.fragment.selectedImages.size(); i++) {
                urls[i] = adapter.fragment.selectedImages.get(i).getPath4Show();
            }
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", position);
            adapter.fragment.startActivity(intent);
        }
    }
}
