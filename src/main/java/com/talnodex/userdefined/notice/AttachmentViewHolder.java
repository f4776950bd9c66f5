package com.talnodex.userdefined.notice;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's icon and label views so they are not looked up again when the row is recycled.
 */
class AttachmentViewHolder {
    ImageView icon;
    TextView label;
    final AttachmentAdapter owner;

    AttachmentViewHolder(AttachmentAdapter attachmentAdapter) {
        owner = attachmentAdapter;
    }
}
