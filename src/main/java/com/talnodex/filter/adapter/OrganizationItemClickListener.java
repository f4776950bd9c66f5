/*
 * Handles a tap on an organization row's check icon. It forwards the stored row position to the
 * adapter's select listener only when clicks are enabled and a listener is set.
 */
package com.talnodex.filter.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OrganizationItemClickListener implements View.OnClickListener {
	final OrganizationAdapter adapter;

	final int position;

	OrganizationItemClickListener(OrganizationAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (adapter.clickEnabled && adapter.listener != null) {
			adapter.listener.onItemSelected(position);
		}
	}
}
