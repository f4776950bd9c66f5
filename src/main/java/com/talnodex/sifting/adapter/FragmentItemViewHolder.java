/*
 * Row holder for FilterFragmentAdapter. Its views are assigned by the adapter after inflation.
 */
package com.talnodex.sifting.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class FragmentItemViewHolder extends RecyclerView.ViewHolder {

	final FilterFragmentAdapter adapter;
	/**
	 * Both views stay null until FilterFragmentAdapter.onCreateViewHolder sets them.
	 */
	TextView textView;
	View divider;

	public FragmentItemViewHolder(FilterFragmentAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
	}

}
