/*
 * Per-row view cache for ContactLetterAdapter, stored as the row's tag so recycled rows skip the
 * findViewById lookups.
 */
package com.talnodex.im.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
		TextView nameView;
		TextView departmentView;
		TextView catalogView;
		ImageView telephoneIcon;
		View dividerView;
		ImageView avatarView;
		TextView inactiveView;
	}
