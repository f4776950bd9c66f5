/*
 * Tap listener that reports each tap to VdsAgent, then passes it to the clickListener of the
 * owning ChartHorizontalScrollView when that listener is set.
 */
package com.talnodex.report.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 图表点击监听器
 */
class ChartClickListener implements View.OnClickListener {

    final ChartHorizontalScrollView view;

    ChartClickListener(ChartHorizontalScrollView view) {
        this.view = view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (view.clickListener != null) view.clickListener.onClick();
    }
}
