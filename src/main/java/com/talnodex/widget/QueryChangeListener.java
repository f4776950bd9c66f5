/*
 * Callback that receives the new query text each time it changes.
 */
package com.talnodex.widget;

public interface QueryChangeListener {
	void onQueryChanged(String newText);
}
