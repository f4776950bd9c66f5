/*
 * Caches one POI row's title, address, selected icon and distance views, kept as the row tag by
 * PoiListAdapter. All four start null until getView binds them.
 */
package com.talnodex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PoiViewHolder {
	final PoiListAdapter adapter;
	TextView titleView;
	TextView addressView;
	ImageView selectedIcon;
	TextView distanceView;

	PoiViewHolder(PoiListAdapter poilistadapter) {
		adapter = poilistadapter;
		titleView = null;
		addressView = null;
		selectedIcon = null;
		distanceView = null;
	}
}
