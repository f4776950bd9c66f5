package com.talnodex.visit.widget.swipetoloadlayout;

/**
 * A header view that is told when the refresh starts.
 */
public interface RefreshHeader {
    void onRefresh();
}
