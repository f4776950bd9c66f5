package com.talnodex.userdefined.notice;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row views so recycled rows skip findViewById.
 */
class AttachmentViewHolder3 {
    final AttachmentAdapter2 adapter;
    ImageView icon;
    TextView label;
    ImageView deleteButton;

    AttachmentViewHolder3(AttachmentAdapter2 attachmentAdapter1) {
        adapter = attachmentAdapter1;
    }
}
