/*
 * Click handler for one row of FilterCheckAdapter. It reports the clicked view, the row position
 * it was bound with, and the item at that position to the adapter's listener.
 */
package com.talnodex.sifting.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CheckItemClickListener implements View.OnClickListener {

	final FilterCheckAdapter adapter;

	final int position;

	CheckItemClickListener(FilterCheckAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
        VdsAgent.onClick(this, v);
		// The listener is optional. With none set, the click is recorded by VdsAgent and otherwise
		// ignored.
		if (adapter.listener != null) {
			adapter.listener.onItemSelected(v, position, adapter.items.get(position));
		}
	}
}
