package com.talnodex.visit.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Picking a filter closes the popup first, then selects the group in the adapter.
 */
class FilterItemClickListener implements View.OnClickListener {

    final SubAgendaFiltersActivity activity;

    final AgendaFilter filterGroup;

    FilterItemClickListener(SubAgendaFiltersActivity activity, AgendaFilter filterGroup) {
        this.activity = activity;
        this.filterGroup = filterGroup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.popupWindow.dismiss();
        activity.adapter.select(filterGroup);
    }
}
