/*
 * Click handler for a group tab. It marks the tab's position as selected in FilterFragmentAdapter,
 * then reports that group to the adapter's listener.
 */
package com.talnodex.sifting.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FragmentItemClickListener implements View.OnClickListener {

	final FilterFragmentAdapter adapter;
	final int position;

	FragmentItemClickListener(FilterFragmentAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
        VdsAgent.onClick(this, v);
		// The selection is stored before the listener runs, so a listener that rebinds the list
		// sees the new tab as selected.
		adapter.selectedPosition = position;
		if (adapter.listener != null) {
			adapter.listener.onItemSelected(null, position, adapter.items.get(position));
		}
	}
}
