/*
 * Stores one honor row's icon, title and time views, tagged on the row so HonorAdapter skips
 * repeat lookups.
 */
package com.talnodex.userdefined.mime;

import android.widget.ImageView;
import android.widget.TextView;

class HonorViewHolder {
	HonorViewHolder(HonorAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	final HonorAdapter adapter;
	ImageView icon;
	TextView title;
	TextView timeText;
}
