/*
 * A horizontal scroll view with overscroll turned off that reports to a ScrollListener. A touch
 * marks this view as the one being touched, and only that view's scroll changes are passed on as
 * onScroll(l). Views the listener scrolls in code therefore do not report their new offset back.
 */
package com.talnodex.widget.excelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class CHScrollView extends HorizontalScrollView {
	ScrollListener scrollListener;

	public CHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScrollView();
	}

	public CHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScrollView();
	}

	public CHScrollView(Context context) {
		super(context);
		initScrollView();
	}

	private void initScrollView() {
		//不允许有overScroll效果
		setOverScrollMode(View.OVER_SCROLL_NEVER);

	}

	public void setScrollLisener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scrollListener != null) {
			scrollListener.setTouchingScrollView(this);
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (scrollListener != null) {
			// Without this check, every view the listener scrolls would call onScroll again and
			// re-trigger the sync loop.
			if (scrollListener.getTouchingScrollView() == this) {
				scrollListener.onScroll(l);
			}

		}
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
