/*
 * Caches the avatar, name and second-line views of one recent-chat row; the holder is stored as
 * the row's tag.
 */
package com.talnodex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecentChatViewHolder {
    final RecentChatAdapter owner;

    RecentChatViewHolder(RecentChatAdapter owner) {
        this.owner = owner;
    }

    ImageView avatarView;
    TextView nameView;
    TextView deptView;
}
