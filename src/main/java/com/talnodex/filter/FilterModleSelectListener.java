package com.talnodex.filter;

/**
 * Notified when a filter model gets a confirmed selection.
 */
public interface FilterModleSelectListener {
	public void onModleSelected(FilterModle filterModle);
}
