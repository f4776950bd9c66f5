/*
 * Scrolls a fixed-size window of item views held in its single LinearLayout child, recycling views
 * at the edges as the user drags. When a move leaves scrollX at itemWidth or beyond, the leftmost
 * view is dropped and the next adapter item is appended; when scrollX is back at 0, the rightmost
 * view is dropped and the previous item is prepended. currentPosition is the adapter index of the
 * rightmost view and scrollOffset the index of the leftmost, while viewPositions maps each loaded
 * view back to its index for click reports. Listeners hear about window shifts and item clicks.
 */
package com.talnodex.userdefined.mime;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

public class MyHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {
	
	private HonorAdapter adapter;
	private int itemWidth;
	/**
	 * Adapter index of the rightmost view in the window.
	 */
	private int currentPosition;
	
	/**
	 * Count of items shifted out on the left, which is also the adapter index of the leftmost
	 * view.
	 */
	private int scrollOffset;
	private int preloadCount;
	/**
	 * Full display width in pixels, read once in the constructor.
	 */
	private int screenWidth;
	
	private LinearLayout container;
	private Map<View, Integer> viewPositions = new HashMap<View, Integer>();
	  
	private OnItemClickListener itemClickListener;
	private OnImageChangeListener imageChangeListener;
	
	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
		DisplayMetrics dm = new DisplayMetrics();  
		wm.getDefaultDisplay().getMetrics(dm);  
		screenWidth = dm.widthPixels;
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Re-read on every measure, so the first child must be a LinearLayout, and container stays
		// null until the first measure.
		container = (LinearLayout) getChildAt(0);
	}

	protected void loadNextItem() {
		// Stops at the adapter's last item, and does nothing while no adapter is set.
		if(this.adapter != null && this.currentPosition != this.adapter.getCount() - 1) {
			// Removing the left view shifts the content one item left; resetting the scroll to 0
			// puts the view that was second at the left edge.
			scrollTo(0, 0);
			View oldLeft = container.getChildAt(0);
			viewPositions.remove(oldLeft);
			container.removeViewAt(0);
			
			View newView = adapter.getView(++this.currentPosition, null, container);
			newView.setOnClickListener(this);
			container.addView(newView);
			viewPositions.put(newView, currentPosition);
			scrollOffset++;
			if(imageChangeListener != null) {
				notifyCurrentImageChanged();
			}
		}
	}
	
	protected void loadPrevItem() {
		if(this.scrollOffset != 0 ) {
			// Adapter index of the item just left of the window, one window of views behind
			// currentPosition.
			int movePosition = this.currentPosition - container.getChildCount();
			
			// Example: a 4-view window on items 1 to 4 has currentPosition 4, so movePosition is
			// 0; item 0 is prepended, item 4 is dropped, and currentPosition and scrollOffset fall
			// to 3 and 0.
			if(movePosition >= 0) {
				int r = container.getChildCount() - 1;
				View oldRight = container.getChildAt(r);
				viewPositions.remove(oldRight);
				container.removeViewAt(r);
				
				View newView = adapter.getView(movePosition, null, container);
				viewPositions.put(newView, movePosition);
				container.addView(newView, 0);
				newView.setOnClickListener(this);
				
				// The prepended view pushes the content right by one item; scrolling to itemWidth
				// keeps the previously visible views in place.
				scrollTo(this.itemWidth, 0);
				this.currentPosition--;
				scrollOffset--;
				if(imageChangeListener != null) 
					notifyCurrentImageChanged();
			}
		}
	}
	
	/**
	 * Resets every view's background to white, then passes scrollOffset and the leftmost view;
	 * imageChangeListener must be non-null, which both load methods check first.
	 */
	public void notifyCurrentImageChanged() {
		for(int i = 0; i < container.getChildCount(); i++) {
			container.getChildAt(i).setBackgroundColor(Color.WHITE);
		}
		imageChangeListener.onImageChanged(scrollOffset, container.getChildAt(0));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int scrollX = getScrollX();
			
			// Both checks run on every move, so a shift in either direction can happen while the
			// finger is down; other actions go straight to the default scrolling.
			if(scrollX >= this.itemWidth) {
				loadNextItem();
			}
			
			if(scrollX == 0) {
				loadPrevItem();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if(itemClickListener != null) {
			for(int i = 0; i < container.getChildCount(); i++) {
				container.getChildAt(i).setBackgroundColor(Color.WHITE);
		   	}
			// The clicked view must be in viewPositions, because the stored Integer is unboxed to
			// an int.
			itemClickListener.onClick(v, viewPositions.get(v));
		}
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	public void setCurrentImageChangeListener(OnImageChangeListener listener) {
		this.imageChangeListener = listener;
	}
	
}
