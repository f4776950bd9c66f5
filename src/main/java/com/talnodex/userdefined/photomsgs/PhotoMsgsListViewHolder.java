/*
 * Caches the views of a photoinfo_item_new row, found once at inflate and then reused by
 * PhotoMsgsListAdapter for recycled rows.
 */
package com.talnodex.userdefined.photomsgs;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

class PhotoMsgsListViewHolder
{
	final PhotoMsgsListAdapter adapter;
	ImageView head;
	TextView name;
	TextView time;
	TextView content;
	TextView customer;
	TextView location;
	GridView gridView;

	PhotoMsgsListViewHolder(PhotoMsgsListAdapter adapter){
		this.adapter = adapter;
	}
}
