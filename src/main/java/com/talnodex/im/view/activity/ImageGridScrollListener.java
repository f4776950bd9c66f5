/*
 * Pauses the fragment's image loader while the grid flings on lower API levels, and resumes it
 * when scrolling becomes idle or touch-driven.
 */
package com.talnodex.im.view.activity;

import android.widget.AbsListView;

import com.talnodex.im.utils.ApiLevelUtils;

class ImageGridScrollListener implements AbsListView.OnScrollListener {
    final ImageGridFragment fragment;

    ImageGridScrollListener(ImageGridFragment imagegridfragment) {
        this.fragment = imagegridfragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int j, int k) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Pause image loading while the grid is flinging
        if (i == 2) {
            if (!ApiLevelUtils.isHighApiLevel()) {
                fragment.imageLoader.setPauseWork(true);
                return;
            }
        } else {
            fragment.imageLoader.setPauseWork(false);
        }
    }
}
