/*
 * Click handler for a row in the filter picker. It reports the click to VdsAgent, stores the
 * clicked row's adapter position as the selection, then asks the activity to confirm it.
 */
package com.talnodex.visit.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ItemClickListener implements View.OnClickListener {
    final SubAgendaFiltersAdapter adapter;

    ItemClickListener(SubAgendaFiltersAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.selectedPosition = adapter.activity.recyclerView.getChildAdapterPosition(v);
        adapter.activity.confirmSelection();
    }
}
