/*
 * Lets a filter fragment report whether it succeeded and which fragment to close.
 */
package com.talnodex.filter;

import com.talnodex.filter.filteritem.FilterFragment;

public interface FilterFragmentCallback{
	void onFragmentResult(boolean isSuccess, FilterFragment fragment);

}
