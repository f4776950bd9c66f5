/*
 * Caches the name text and check image of one FilterItemAdapter row, kept as the row view's tag.
 */
package com.talnodex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FilterItemHolder {
	final FilterItemAdapter adapter;
	TextView nameView;
	ImageView checkView;

	FilterItemHolder(FilterItemAdapter filteritemadapter) {
		adapter = filteritemadapter;
	}
}
