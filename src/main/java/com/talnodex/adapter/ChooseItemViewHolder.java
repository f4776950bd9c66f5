/*
 * Holds the views of one template row so ChooseItemAdapter.getView can rebind a recycled row
 * without repeating the lookups.
 */
package com.talnodex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChooseItemViewHolder {
    final ChooseItemAdapter adapter;
    public ImageView avatarView;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView chooseIcon;

    ChooseItemViewHolder(ChooseItemAdapter adapter) {
        this.adapter = adapter;
    }
}
