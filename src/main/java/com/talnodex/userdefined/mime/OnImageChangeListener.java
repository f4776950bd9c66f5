/*
 * Receives the new scroll offset and leftmost view after each window shift.
 */
package com.talnodex.userdefined.mime;

import android.view.View;

public interface OnImageChangeListener {
	void onImageChanged(int newOffset, View newViewLeft);
}
