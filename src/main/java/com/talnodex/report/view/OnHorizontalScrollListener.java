/*
 * Told of each scroll position change of an ObservableHoriScrollView.
 */
package com.talnodex.report.view;

/**
 * 横向滚动视图的滚动监听器
 */
public interface OnHorizontalScrollListener {

    void onScrollChanged(ObservableHoriScrollView scrollView, int x, int y, int oldx, int oldy);
}
