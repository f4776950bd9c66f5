/*
 * Universal Image Loader listener that remembers the row position a load was started for. On each
 * loading event it compares that position with the Integer tag currently set on the view and
 * returns early when they differ. A difference means the view now belongs to another row, e.g. a
 * load started for row 3 on a view now tagged 7.
 */
package com.talnodex.im.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class TagCheckedLoadingListener implements ImageLoadingListener {
    final ChatImageHelper helper;
    /**
     * Matches the value that ChatImageHelper.loadChatImage set as the view's tag when the load
     * began.
     */
    private int position;

    public TagCheckedLoadingListener(final ChatImageHelper helper, final int position) {
        this.helper = helper;
        this.position = position;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The comparison is skipped when the view is null or its tag is not an Integer.
        if ((view != null) && (view.getTag() instanceof Integer)) {

            int tagPos = (Integer) view.getTag();
            if (position != tagPos) {
                return;
            }

        }

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if ((view != null) && (view.getTag() instanceof Integer)) {

            int tagPos = (Integer) view.getTag();
            if (position != tagPos) {
                return;
            }
        }

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if ((view != null) && (view.getTag() instanceof Integer)) {

            int tagPos = (Integer) view.getTag();
            if (position != tagPos) {
                return;
            }
        }

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if ((view != null) && (view.getTag() instanceof Integer)) {

            int tagPos = (Integer) view.getTag();
            if (position != tagPos) {
                return;
            }
        }

    }
}
