/*
 * Row holder for CustomerFilterAdapter. It finds the item layout, label and name views once,
 * listens for taps on the whole item layout, and passes the tap on as the adapter's stored
 * position.
 */
package com.talnodex.sifting.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

public class CustomerFilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	final CustomerFilterAdapter adapter;
	/**
	 * Set by CustomerFilterAdapter.onBindViewHolder each time the holder is bound. It is read when
	 * the row is clicked.
	 */
	int position;

	LinearLayout itemLayout;
	TextView labelView;
	TextView nameView;

	public CustomerFilterViewHolder(CustomerFilterAdapter context, View view) {
		super(view);
		this.adapter = context;
		itemLayout = (LinearLayout) view.findViewById(R.id.ll_item_layout);
		labelView = (TextView) view.findViewById(R.id.tv_label);
		nameView = (TextView) view.findViewById(R.id.tv_name);
		// The whole row layout is the click target, not just the text views.
		itemLayout.setOnClickListener(this);

	}

	@Override
	@Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
		// No listener means the tap is only recorded by VdsAgent and otherwise has no effect.
		if (adapter.itemClickListener != null){
			adapter.itemClickListener.onItemSelected(position);
		}
	}
}
