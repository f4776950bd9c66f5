/*
 * Holds the row views that ContactMemberAdapter looks up once and reuses through the row tag.
 */
package com.talnodex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {
    TextView nameView;
    TextView departmentView;
    TextView catalogView;
    View topDivider;
    ImageView headImage;
}
