/*
 * Caches a friend row's child views once, when the row is inflated, and is stored as the row's tag
 * so recycled rows skip findViewById.
 */
package com.talnodex.im.view.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class FriendViewHolder {
	final FriendSelectAdapter adapter;
    TextView headerView;
    TextView nameView;
    TextView departmentView;
    ImageView avatarView;
    CheckBox checkBox;
    RelativeLayout itemLayout;

    FriendViewHolder(FriendSelectAdapter adapter) {
        this.adapter = adapter;
    }
}
