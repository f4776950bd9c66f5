package com.talnodex.visit.widget.swipetoloadlayout;

/**
 * A footer view that is told when loading more starts.
 */
public interface LoadMoreFooter {
    void onLoadMore();
}
