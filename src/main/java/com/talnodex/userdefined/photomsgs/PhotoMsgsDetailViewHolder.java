/*
 * Holds the views of one photoinfo_item_detail row, looked up once on inflate and reused while
 * PhotoMsgsDetailListAdapter recycles the row.
 */
package com.talnodex.userdefined.photomsgs;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

class PhotoMsgsDetailViewHolder
{
	final PhotoMsgsDetailListAdapter adapter;
	ImageView head;
	TextView info;
	TextView name;
	TextView time;
	TextView content;
	TextView customer;
	TextView location;
	GridView gridView;

	PhotoMsgsDetailViewHolder(PhotoMsgsDetailListAdapter adapter){
		this.adapter = adapter;
	}
}
