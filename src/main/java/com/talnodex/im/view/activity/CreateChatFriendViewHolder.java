/*
 * Caches the views of one inflated friend row so that getView can reuse them from the row's tag
 * instead of looking each view up again.
 */
package com.talnodex.im.view.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CreateChatFriendViewHolder {
    TextView header;
    TextView name;
    ImageView avatar;
    //复选框
    CheckBox checkBox;
    RelativeLayout itemLayout;
    final CreateChatFriendSelectAdapter adapter;

    CreateChatFriendViewHolder(CreateChatFriendSelectAdapter adapter) {
        this.adapter = adapter;
    }
}
