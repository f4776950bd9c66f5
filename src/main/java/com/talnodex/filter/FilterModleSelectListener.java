/*
 * Receives the filter model once a filter fragment confirms a selection.
 */
package com.talnodex.filter;

import com.talnodex.entity.FilterModle;

public interface FilterModleSelectListener {
	public void onModleSelected(FilterModle filterModle);
}
