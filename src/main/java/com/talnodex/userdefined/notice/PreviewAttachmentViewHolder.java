/*
 * Caches the icon and label views of a preview attachment row; PreviewAttachmentAdapter fills them
 * when it inflates the row.
 */
package com.talnodex.userdefined.notice;

import android.widget.ImageView;
import android.widget.TextView;

class PreviewAttachmentViewHolder {
    ImageView icon;
    TextView label;
    final PreviewAttachmentAdapter owner;

    PreviewAttachmentViewHolder(PreviewAttachmentAdapter attachmentAdapter) {
        owner = attachmentAdapter;
    }
}
