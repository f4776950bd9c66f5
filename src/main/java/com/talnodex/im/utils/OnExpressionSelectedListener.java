/*
 * Receives an emoji choice: its position within its page and its key.
 */
package com.talnodex.im.utils;

/**选择监听
 */
public interface OnExpressionSelectedListener {
	public void onExpressionSelected(int position, String expression);
}
