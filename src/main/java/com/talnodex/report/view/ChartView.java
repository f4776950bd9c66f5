/*
 * Base for the charts placed by ChartHorizontalScrollView: each subclass receives a ChartData
 * through setMainData and defines its own startAnimation.
 */
package com.talnodex.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class ChartView extends View {
	public ChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void startAnimation();

	public abstract void setMainData(ChartData chartData);

}
