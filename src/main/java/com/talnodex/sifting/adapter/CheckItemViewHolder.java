/*
 * Holds the row views for FilterCheckAdapter. The adapter fills these fields right after inflating
 * the row.
 */
package com.talnodex.sifting.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CheckItemViewHolder extends RecyclerView.ViewHolder {

	/**
	 * These three views stay null until FilterCheckAdapter.onCreateViewHolder assigns them.
	 */
	RelativeLayout contentLayout;
	TextView titleView;
    ImageView checkBox;

	final FilterCheckAdapter adapter;

	public CheckItemViewHolder(FilterCheckAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
	}

}
