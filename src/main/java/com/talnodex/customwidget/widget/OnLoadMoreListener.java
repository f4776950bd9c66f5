package com.talnodex.customwidget.widget;

/**
 * 加载更多
 */
public interface OnLoadMoreListener {
}
