package com.talnodex.report.view;

/**
 *  切片选择状态改变监听器
 */

public interface OnSliceSelectedListener {
	/**
	 * 以被选择的切片触发事件
	 * @param slice 被选择的切片
	 */
	void onSliceSelected(PieSlice slice);
}
