/*
 * Hosts one chart inside a horizontal scroller, choosing BarView, LineView or
 * FirstPageHorizonalBarView from the chartType attribute and forwarding the chart's clicks and
 * long clicks to a ChartClickCallback. setChartData passes the data to the chart and queues a
 * scroll to the chart's right end or its start. Each scroll change is stored in lastScrollX and
 * reported to a ScrollPosListener along with this view's index, and the scroll position is saved
 * and restored with the instance state.
 */
package com.talnodex.report.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.talnodex.mgm.StyleableIds;

public class ChartHorizontalScrollView extends HorizontalScrollView {

	private ChartView chartView;

	public ChartHorizontalScrollView(Context context) {
		this(context, null);
	}

	public ChartHorizontalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	private String chartType;
	private boolean scrollToEnd;
	public ChartHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				StyleableIds.ChartType,
				defStyle, 0);

		// An unknown or missing type leaves chartView null, and the data, animation and scroll
		// calls then do nothing.
		chartType = ta.getString(0);
		scrollToEnd = ta.getBoolean(1, false);
		ta.recycle();

		if ("barChart".equals(chartType)) {
			chartView = new BarView(context, attrs, defStyle);
			this.addView(chartView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else if ("lineChart".equals(chartType)) {
			chartView = new LineView(context, attrs, defStyle);
			this.addView(chartView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
			if (scrollToEnd) {
				// 滚动到右侧
				postScrollTo(View.FOCUS_RIGHT);
			}
		}else if ("horizonalBarChart".equals(chartType)){
			chartView = new FirstPageHorizonalBarView(context, attrs, defStyle);
			this.addView(chartView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		}
		if (chartView != null) {
			chartView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onClick();
					}
				}
			});
			chartView.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (clickListener != null) {
						clickListener.onLongClick();
					}
					// Returns false, so the long press is reported as not handled.
					return false;
				}
			});
		}
	}

	public ChartView getChartView() {
		return chartView;
	}

	private ChartData chartData;
	private int lastScrollX;

	/**
	 * data must not be null while a chart exists, since isScrollToEnd is read from it. The view
	 * scrolls to the right end when either the data or the scrollToEnd attribute asks for it, and
	 * to the start otherwise.
	 */
	public void setChartData(ChartData data, int pos) {
		this.chartData = data;
		this.lastScrollX = pos;
		if (chartView != null) {
			chartView.setMainData(chartData);
			if (data.isScrollToEnd() || scrollToEnd) { // 滚动到右侧
				postScrollTo(View.FOCUS_RIGHT);
			} else {
				postScrollTo(View.FOCUS_LEFT);
			}
		}
	}

	public void startAnimation() {
		if (chartView != null) {
			chartView.startAnimation();
		}
	}

	private void postScrollTo(final int focusDirection) {
		post(new Runnable() {
			@Override
			public void run() {
				// FOCUS_RIGHT scrolls to the right end and FOCUS_LEFT to the start; any other
				// direction goes to lastScrollX (the pos passed to setChartData).
				boolean left = (focusDirection == View.FOCUS_RIGHT);
				boolean right = (focusDirection == View.FOCUS_LEFT);

				int pos = lastScrollX;
				if (chartView != null) {
					if (left) {
						// The end of the scroll range is the chart width minus the viewport width;
						// for example, 1200 - 400 = 800.
						pos = chartView.getWidth() - getWidth();
					}
					if (right) {
						pos = 0;
					}
					ChartHorizontalScrollView.this.scrollTo(pos, 0);
				}
			}
		});
	}

	private int index;

	private ScrollPosListener scrollPosListener;
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Keeps lastScrollX in step with user scrolling and reports each new offset together with
		// this view's index.
		lastScrollX = l;
		if (scrollPosListener != null) {
			scrollPosListener.onPageChanged(index, l);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Wraps the parent state and the scroll position in a Bundle; onRestoreInstanceState
		// expects exactly this shape.
		Bundle bundle = new Bundle();
		bundle.putInt("SCROLL_POS", getScrollX());
		bundle.putParcelable("INSTANSE_STATE", super.onSaveInstanceState());
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			// The scroll is applied before the parent state is restored. Any other state type goes
			// straight to the parent, and an exception from the parent is dropped.
			scrollTo(bundle.getInt("SCROLL_POS"), 0);
			super.onRestoreInstanceState(bundle.getParcelable("INSTANSE_STATE"));
		} else {
			try {
				super.onRestoreInstanceState(state);
			} catch (Exception e) {
				// ignore
			}
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
	}

	ChartClickCallback clickListener;
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setScrollPosListener(ScrollPosListener l) {
		this.scrollPosListener = l;
	}

	public void setInOnclickListener(ChartClickCallback l) {
		this.clickListener = l;
	}

}
