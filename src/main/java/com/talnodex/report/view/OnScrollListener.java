/*
 * Told of each scroll change of an ObservableScrollView, with new and old offsets.
 */
package com.talnodex.report.view;

public interface OnScrollListener {

    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
