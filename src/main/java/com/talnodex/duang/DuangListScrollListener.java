/*
 * Scroll listener that asks the duang list fragment for its next page while the list scrolls down;
 * scrolling up or sideways, and scroll state changes, do nothing.
 */
package com.talnodex.duang;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class DuangListScrollListener extends RecyclerView.OnScrollListener {
    final DuangFragment fragment;

    DuangListScrollListener(DuangFragment duangFragment) {
        fragment = duangFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            // Example for the check below: 40 items, 4 attached children and first visible
            // position 30 give 30 + 4 >= 40 - 6, so loadMore runs. The layout manager must be a
            // LinearLayoutManager, because it is cast to one.
            int i = layoutManager.getChildCount();
            int j = layoutManager.getItemCount();
            int k = layoutManager.findFirstVisibleItemPosition();
            // scrolling down and close to the end of the list: fetch the next page
            if ((!fragment.loading) && (fragment.hasMore) && (k + i >= j - 6)) {
                fragment.loadMore();
            }
        }
    }
}
