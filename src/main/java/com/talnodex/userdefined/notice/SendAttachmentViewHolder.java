package com.talnodex.userdefined.notice;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row views so a recycled row skips the findViewById lookups.
 */
class SendAttachmentViewHolder {
    ImageView iconView;
    ImageView deleteView;
    TextView nameView;
    final SendAttachmentAdapter adapter;

    SendAttachmentViewHolder(SendAttachmentAdapter adapter) {
        this.adapter = adapter;
    }
}
