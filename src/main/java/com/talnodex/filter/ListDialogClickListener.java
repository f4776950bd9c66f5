/*
 * Dialog button listener that only passes the click to the VdsAgent hook; it changes nothing on
 * the held filter list or on the dialog.
 */
package com.talnodex.filter;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ListDialogClickListener implements DialogInterface.OnClickListener {

	final FilterFragmentList filterList;

	ListDialogClickListener(FilterFragmentList list) {
		this.filterList = list;
	}

	@Override
	@Instrumented
	public void onClick(DialogInterface dialog, int which) {
		VdsAgent.onClick(this, dialog, which);
	}

}
