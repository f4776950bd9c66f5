/*
 * Callbacks a CHScrollView uses to record which scroll view is touched and to report its
 * horizontal offset.
 */
package com.talnodex.widget.excelView;

interface ScrollListener {

	void setTouchingScrollView(CHScrollView scrollView);

	CHScrollView getTouchingScrollView();

	void onScroll(int scrollX);
}
