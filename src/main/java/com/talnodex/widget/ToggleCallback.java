/*
 * Reports whether a previous item and a next item exist to move to.
 */
package com.talnodex.widget;

public interface ToggleCallback {
	boolean hasPrevious();

	boolean hasNext();
}
