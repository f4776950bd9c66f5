/*
 * Holds one option row's views, which FilterOptionAdapter assigns right after creating the holder,
 * plus a reference to that adapter.
 */
package com.talnodex.customernew.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OptionViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout container;

    TextView titleView;

    ImageView checkView;

    final FilterOptionAdapter adapter;

    public OptionViewHolder(FilterOptionAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
