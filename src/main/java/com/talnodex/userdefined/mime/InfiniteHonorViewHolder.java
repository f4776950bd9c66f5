/*
 * Stores one endless-list row's icon, title and time views, tagged on the row so
 * InfiniteHonorAdapter can reuse them.
 */
package com.talnodex.userdefined.mime;

import android.widget.ImageView;
import android.widget.TextView;

class InfiniteHonorViewHolder {
	InfiniteHonorViewHolder(InfiniteHonorAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	final InfiniteHonorAdapter adapter;
	ImageView icon;
	TextView title;
	TextView timeText;
}
