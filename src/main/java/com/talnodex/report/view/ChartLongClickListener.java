/*
 * Passes a long press on the chart to the view's clickListener when one is set, and returns true
 * so the press counts as consumed.
 */
package com.talnodex.report.view;

import android.view.View;

/**
 * 图表长按事件监听器
 */
class ChartLongClickListener implements View.OnLongClickListener {

    final ChartHorizontalScrollView view;

    ChartLongClickListener(ChartHorizontalScrollView view) {
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        if (view.clickListener != null) view.clickListener.onLongClick();
        return true;
    }
}
