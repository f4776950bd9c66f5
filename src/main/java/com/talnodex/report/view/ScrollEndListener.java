/*
 * Callback with one method and no arguments, for the end of a scroll.
 */
package com.talnodex.report.view;

/**
 * 滚动动作完成后触发的回调接口
 */
public interface ScrollEndListener {
	
	void onScrollEnd();
}
