package com.talnodex.duang;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener that asks the fragment for the next page as the user nears the end of the list.
 */
class DuangListScrollListener extends RecyclerView.OnScrollListener {
    final DuangFragment fragment;

    DuangListScrollListener(DuangFragment paramDuangFragment) {
        fragment = paramDuangFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView paramRecyclerView, int paramInt) {
    }

    @Override
    public void onScrolled(RecyclerView paramRecyclerView, int paramInt1, int paramInt2) {
        // Only downward scrolls (positive dy) can reach the end of the list, so upward scrolls
        // skip the check.
        if (paramInt2 > 0) {
            LinearLayoutManager localLinearLayoutManager = (LinearLayoutManager) paramRecyclerView
                    .getLayoutManager();
            int i = localLinearLayoutManager.getChildCount();
            int j = localLinearLayoutManager.getItemCount();
            int k = localLinearLayoutManager.findFirstVisibleItemPosition();
            // scrolling down and close to the end of the list: fetch the next page
            if ((!fragment.loading) && (fragment.hasMore) && (k + i >= j - 6)) {
                fragment.loadMore();
            }
        }
    }
}
