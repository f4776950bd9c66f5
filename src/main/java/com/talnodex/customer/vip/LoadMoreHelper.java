package com.talnodex.customer.vip;

import android.view.View;

import com.talnodex.visit.widget.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

/**
 * Joins a paged list's data view to its SwipeToLoadLayout and empty view: the empty view shows
 * while the list has no items, and load-more can be switched off when the last page came.
 *
 * @param <T> the item type
 */
public class LoadMoreHelper<T> {

    private final VIPDataView<T> dataView;
    private final SwipeToLoadLayout swipeToLoadLayout;
    private final View emptyView;

    public LoadMoreHelper(VIPDataView<T> dataView, SwipeToLoadLayout swipeToLoadLayout, View emptyView) {
        this.dataView = dataView;
        this.swipeToLoadLayout = swipeToLoadLayout;
        this.emptyView = emptyView;
    }

    public void setData(List<T> data) {
        dataView.setData(data);
        updateEmptyView();
    }

    public void appendData(List<T> data) {
        dataView.addData(data);
        updateEmptyView();
    }

    public void setRefreshing(boolean refreshing) {
        swipeToLoadLayout.setRefreshing(refreshing);
    }

    public void setLoadingMore(boolean loadingMore) {
        swipeToLoadLayout.setLoadingMore(loadingMore);
    }

    /**
     * Off once the last page came, so the list no longer pulls up to load more.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        swipeToLoadLayout.setLoadMoreEnabled(enabled);
    }

    public void hideLoading() {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    private void updateEmptyView() {
        emptyView.setVisibility(dataView.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
