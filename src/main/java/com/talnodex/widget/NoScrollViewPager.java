/*
 * A ViewPager whose swiping can be switched off with setNoScroll while still allowing
 * setCurrentItem to change pages.
 */
package com.talnodex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

	private boolean scrollDisabled = false;
	
	public NoScrollViewPager(Context context) {
		super(context);
	}
	
	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setNoScroll(boolean scrollDisabled) {
		this.scrollDisabled = scrollDisabled;
	}
	
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When scrolling is disabled, returning false here ignores drags, and returning false from
		// the intercept lets child views still receive every touch.
		return scrollDisabled ? false : super.onTouchEvent(event);   
    }
	
	@Override  
    public boolean onInterceptTouchEvent(MotionEvent event) {  
        return scrollDisabled ? false : super.onInterceptTouchEvent(event);   
    } 
	
	@Override
    public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}
	
	@Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
