/*
 * Holds the views of one PhotoMsgsSearchListAdapter row, including a GridView for its images. The
 * fields are package-private so code in this package can fill and reuse them.
 */
package com.talnodex.userdefined.photomsgs;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

class DetailViewHolder {
	final PhotoMsgsSearchListAdapter owner;
	TextView typeView;
	TextView nameView;
	TextView titleView;
	TextView dateView;
	TextView countView;
	GridView gridView;
	ImageView thumbView;
	
	DetailViewHolder(PhotoMsgsSearchListAdapter owner) {
		this.owner = owner;
	}
}
