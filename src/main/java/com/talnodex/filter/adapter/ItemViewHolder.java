/*
 * Caches one item row's name and check views so a recycled row needs no new findViewById calls.
 */
package com.talnodex.filter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {

	final ItemAdapter adapter;

	ItemViewHolder(ItemAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameView;

	ImageView checkView;
}
