/*
 * Runnable that scrolls a ChartHorizontalScrollView all the way to one end; the direction given at
 * construction picks the end.
 */
package com.talnodex.report.view;

import android.view.View;

/**
 * 图表滚动线程体
 */
class ScrollRunnable implements Runnable {
    final ChartHorizontalScrollView view;
    final int direction;

    /**
     * 构造函数
     *
     * @param view      图表滚动视图
     * @param direction 滚动方向
     */
    ScrollRunnable(ChartHorizontalScrollView view, int direction) {
        this.view = view;
        this.direction = direction;
    }

    @Override
    public void run() {
        if (direction == View.FOCUS_RIGHT) { // 向右
            view.fullScroll(View.FOCUS_RIGHT);
        } else {
            // Every direction other than View.FOCUS_RIGHT scrolls to the left end.
            view.fullScroll(View.FOCUS_LEFT);
        }
    }
}
