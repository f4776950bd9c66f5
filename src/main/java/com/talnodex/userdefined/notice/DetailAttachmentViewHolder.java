/*
 * Caches the icon, label and delete button of one attachment row, so that getView can rebind a
 * reused row without calling findViewById again.
 */
package com.talnodex.userdefined.notice;

import android.widget.ImageView;
import android.widget.TextView;

class DetailAttachmentViewHolder {
    final DetailAttachmentAdapter adapter;
    ImageView icon;
    TextView label;
    ImageView deleteButton;

    DetailAttachmentViewHolder(DetailAttachmentAdapter attachmentAdapter) {
        adapter = attachmentAdapter;
    }
}
