/*
 * Checkbox listener for one bound search row that passes each change to VdsAgent. It then passes
 * the change to the adapter's ItemCheckListener with the item and position captured at bind time,
 * and skips that callback when no listener is set.
 */
package com.talnodex.treesift.ui;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.widget.popMenu.item.PopMenuItem;

class OrgSearchCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OrgSearchAdapter adapter;
    final PopMenuItem item;
    final int position;

    OrgSearchCheckListener(OrgSearchAdapter orgSearchAdapter, PopMenuItem item, int position) {
        this.adapter = orgSearchAdapter;
        this.item = item;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        if (adapter.listener != null) {
            adapter.listener.onItemChecked(this.item, this.position, isChecked);
        }
    }
}
