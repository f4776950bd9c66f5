package com.talnodex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one attendance row: check time, photo, sign-in/out flag, place, address and label.
 */
class AttendanceViewHolder {

    final AttendanceAdapter adapter;

    TextView nameView;
    ImageView iconView;
    ImageView avatarView;
    TextView contentView;
    TextView timeView;
    TextView badgeView;

    AttendanceViewHolder(AttendanceAdapter adapter) {
        this.adapter = adapter;
    }
}
