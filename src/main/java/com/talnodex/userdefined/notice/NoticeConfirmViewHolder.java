package com.talnodex.userdefined.notice;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the avatar and name views of a receiver row.
 */
class NoticeConfirmViewHolder {
    ImageView headView;
    TextView nameView;
    final NoticeConfirmAdapter adapter;

    NoticeConfirmViewHolder(NoticeConfirmAdapter adapter){
        this.adapter = adapter;
    }
}
