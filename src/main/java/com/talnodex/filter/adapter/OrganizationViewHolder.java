/*
 * Caches an organization row's check, name, arrow, value and divider views so a recycled row is
 * rebound without looking them up again.
 */
package com.talnodex.filter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class OrganizationViewHolder {

	final OrganizationAdapter adapter;

	OrganizationViewHolder(OrganizationAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView checkView;

	TextView nameView;

	ImageView arrowView;

	TextView valueView;

	View divider;

}
