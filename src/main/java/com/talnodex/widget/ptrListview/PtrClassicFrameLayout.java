/*
 * Base for pull-to-refresh layouts whose header is built by a subclass. Every constructor calls
 * createHeaderView and, when the result is non-null, installs it as the header and registers this
 * object for the refresh UI callbacks. Because this runs in the superclass constructor,
 * createHeaderView executes before the subclass's field initializers and constructor body.
 */
package com.talnodex.widget.ptrListview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class PtrClassicFrameLayout extends PtrFrameLayout implements OnUIRefreshListener {
	
	private View headerView;

	public PtrClassicFrameLayout(Context context) {
		super(context);
		initHeader();
	}

	public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader();
	}

	public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader();
	}
	
	private void initHeader(){
		headerView = createHeaderView();
		if(headerView!=null){
			setHeaderView(headerView);
	        setOnUIRefreshListener(this);
		}
	}
	
	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch,
			byte status, PtrIndicator ptrIndicator) {
		final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPos();
        final int lastPos = ptrIndicator.getLastPos();
        // Fires only when the pull crosses the refresh offset while touched and status is 2. With
        // offset 100, last 105 and current 95 gives onBackToPullRefresh; last 100 and current 101
        // gives onReleaseToRefresh.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
            	this.onBackToPullRefresh(frame);
            }
        }else if (currentPos > mOffsetToRefresh
                && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
            	this.onReleaseToRefresh(frame);
            }
        }
	}

	public abstract View createHeaderView();
	
	public abstract void onReleaseToRefresh(PtrFrameLayout frame);
	
	public abstract void onBackToPullRefresh(PtrFrameLayout frame);
}
