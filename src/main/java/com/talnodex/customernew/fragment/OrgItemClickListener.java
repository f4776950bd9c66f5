/*
 * Records the tapped group as the adapter's selection and passes it to the adapter's item
 * listener.
 */
package com.talnodex.customernew.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OrgItemClickListener implements View.OnClickListener {

    final OrgFilterAdapter adapter;

    final int position;

    OrgItemClickListener(OrgFilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The selection is stored even when no listener is set, but nothing here redraws the list.
        adapter.selectedPosition = position;
        if (adapter.listener != null) {
            // The view argument is passed as null.
            adapter.listener.onItemClick(null, position, adapter.items.get(position));
        }
    }
}
