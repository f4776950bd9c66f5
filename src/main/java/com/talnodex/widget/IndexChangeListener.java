/*
 * Callback that is told the new index when a selection index changes.
 */
package com.talnodex.widget;

public interface IndexChangeListener {
	void onIndexChanged(int index);
}
