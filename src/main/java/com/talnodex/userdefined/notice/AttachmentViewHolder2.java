package com.talnodex.userdefined.notice;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row views so a recycled row skips the findViewById lookups.
 */
class AttachmentViewHolder2 {
    ImageView iconView;
    ImageView deleteView;
    TextView nameView;
    final SendAttachmentAdapter adapter;

    AttachmentViewHolder2(SendAttachmentAdapter adapter) {
        this.adapter = adapter;
    }
}
