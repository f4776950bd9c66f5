/*
 * Caches the three views of one group row so GroupAdapter.getView can skip findViewById when a row
 * is recycled.
 */
package com.talnodex.exreport.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GroupViewHolder {
    final GroupAdapter adapter;
    RelativeLayout layout;
    ImageView icon;
    TextView title;

    GroupViewHolder(final GroupAdapter adapter) {
        this.adapter = adapter;
    }
}
