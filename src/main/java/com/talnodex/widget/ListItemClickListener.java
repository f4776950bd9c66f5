/*
 * Click handler for one row of a ListViewInScrollView, bound to that row's layout and index.
 */
package com.talnodex.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ListItemClickListener implements View.OnClickListener {
	private ListViewInScrollView parent;
	private LinearLayout layout;
	private int location;

	ListItemClickListener(ListViewInScrollView parent, LinearLayout layout, int location) {
		this.parent = parent;
		this.layout = layout;
		this.location = location;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (null != parent.onItemClickListener) {
			// The item is fetched from the adapter when the click happens, and the row layout is
			// passed on, not the clicked view. With no listener the click is ignored.
			parent.onItemClickListener.onItemAction(layout, location, parent.adapter.getItem(location));
		}
	}
}
