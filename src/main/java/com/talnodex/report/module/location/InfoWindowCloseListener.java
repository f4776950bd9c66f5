/*
 * Click handler for the close view of a map info window: it reports the click to VdsAgent, then
 * clears the selected state of the marker the window was built for through the fragment's
 * mapHelper.
 */
package com.talnodex.report.module.location;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.map.MapItem;

class InfoWindowCloseListener implements View.OnClickListener {

	private final TrajInfoWindowAdapter adapter;
	private final MapItem marker;

	InfoWindowCloseListener(TrajInfoWindowAdapter adapter, MapItem marker) {
		this.adapter = adapter;
		this.marker = marker;
	}

	@Instrumented
	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		adapter.fragment.mapHelper.setItemSelected(marker, false);
	}
}
