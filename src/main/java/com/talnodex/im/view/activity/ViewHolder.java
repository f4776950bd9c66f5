/*
 * Caches one row's child views. GroupAtSelectAdapter stores it as the row's tag, so recycled rows
 * skip repeated findViewById lookups.
 */
package com.talnodex.im.view.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder{
	final GroupAtSelectAdapter owner;
	ImageView avatarView;
	CheckBox checkBox;
	TextView headerView;
	TextView nameView;
	RelativeLayout friendItem;

	ViewHolder(GroupAtSelectAdapter adapter){
		this.owner=adapter;
	}
}
