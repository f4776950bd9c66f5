/*
 * Receives plain taps and long presses on a chart.
 */
package com.talnodex.report.view;

public interface ChartClickCallback {

    /**
     * 点击事件
     */
	public void onClick();

    /**
     * 长按事件
     */
    public void onLongClick();
}
