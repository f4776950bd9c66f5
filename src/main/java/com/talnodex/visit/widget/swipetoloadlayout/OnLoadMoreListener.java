package com.talnodex.visit.widget.swipetoloadlayout;

/**
 * Called when the user pulled the list up far enough, or setLoadingMore(true) was called.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
