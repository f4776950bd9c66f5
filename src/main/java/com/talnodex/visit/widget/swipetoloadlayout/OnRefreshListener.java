package com.talnodex.visit.widget.swipetoloadlayout;

/**
 * Called when the user pulled the list down far enough, or setRefreshing(true) was called.
 */
public interface OnRefreshListener {
    void onRefresh();
}
