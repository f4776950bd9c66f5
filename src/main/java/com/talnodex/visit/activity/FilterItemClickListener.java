package com.talnodex.visit.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * OK on the first-use tip closes the tip, then selects the group through the presenter.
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
        activity.tipDialog.dismiss();
        activity.presenter.selectFilter(filterGroup);
    }
}
