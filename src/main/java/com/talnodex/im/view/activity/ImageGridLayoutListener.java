/*
 * Waits for a layout pass in which the picker grid has a usable width, derives the cell height
 * from that width and hands it to the adapter. It then unregisters itself, so the height is set
 * once.
 */
package com.talnodex.im.view.activity;

import android.annotation.TargetApi;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.talnodex.config.ApiConfig;
import com.talnodex.im.utils.ApiLevelUtils;

class ImageGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GridView gridView;
    final ImageGridFragment fragment;

    ImageGridLayoutListener(ImageGridFragment imagegridfragment, GridView gridview) {
        this.fragment = imagegridfragment;
        this.gridView = gridview;

    }

    @Override
    @TargetApi(16)
    public void onGlobalLayout() {
        // The width is divided by the thumbnail size plus three spacings and rounded down. With
        // width 1080, size 200 and spacings of 10 each, that is 1080 / 230 = 4 columns.
        int i = (int) Math.floor(gridView.getWidth()
                                  / (fragment.thumbnailSize + fragment.thumbnailSpacing
                                      + fragment.horizontalSpacing + fragment.verticalSpacing));
        // Before the grid is measured its width is 0, so there are zero columns and the listener
        // stays registered for the next pass.
        if (i > 0) {
            // The height is the width per column minus one thumbnail spacing: 1080 / 4 - 10 = 260.
            int j = gridView.getWidth() / i - fragment.thumbnailSpacing;
            fragment.adapter.setItemHeight(j);
            if (ApiConfig.enabled) {
                Log.d("ImageGridFragment", (new StringBuilder()).append("onCreateView - numColumns set to ").append(i).toString());
            }
            // removeOnGlobalLayoutListener exists only from API 16; older devices need the
            // deprecated removeGlobalOnLayoutListener.
            if (ApiLevelUtils.hasJellyBean()) {
                gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            } else {
                gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                return;
            }

        } else {
            return;
        }
    }
}
