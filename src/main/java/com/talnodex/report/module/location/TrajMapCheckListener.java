/*
 * Forwards check changes from a compound button on the trajectory map to the fragment's
 * onCheckChanged, after reporting the event to VdsAgent.
 */
package com.talnodex.report.module.location;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TrajMapCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final EmpTrajMapFragment$$ViewBinder binder;
	private final EmpTrajMapFragment fragment;

	TrajMapCheckListener(EmpTrajMapFragment$$ViewBinder binder, EmpTrajMapFragment fragment) {
		this.binder = binder;
		this.fragment = fragment;
	}

	@Instrumented
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The VdsAgent call runs before the fragment handler, so the event is recorded even if
		// that handler throws.
		VdsAgent.onCheckedChanged(this, buttonView, isChecked);
		fragment.onCheckChanged(isChecked);
	}
}
