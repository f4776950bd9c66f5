/*
 * Plain holder of one list row's views, tied to the AttendanceAdapter that created it.
 */
package com.talnodex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {
	final AttendanceAdapter adapter;

	public ImageView avatarView;

	public TextView nameView;

	public TextView contentView;

	public TextView badgeView;

	public ImageView iconView;

	public TextView timeView;

	ListItemHolder(AttendanceAdapter adapter) {
		this.adapter = adapter;
	}
}
