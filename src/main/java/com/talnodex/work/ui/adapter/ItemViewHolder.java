/*
 * Holds the icon, label and divider views of one list row.
 */
package com.talnodex.work.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    ImageView icon;
    TextView label;

    View divider;
}
