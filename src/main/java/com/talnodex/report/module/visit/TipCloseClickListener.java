/*
 * Dismisses the pie chart tip when tapped: after notifying VdsAgent, it records the clicked flag
 * in AppPreferences and then hides the fragment's tipText.
 */
package com.talnodex.report.module.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.util.AppPreferences;

class TipCloseClickListener implements View.OnClickListener {
    final CustomerVisitedBarFragment fragment;
    TipCloseClickListener(CustomerVisitedBarFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        AppPreferences.setReportTipPieClicked(Boolean.TRUE);
        fragment.tipText.setVisibility(View.GONE);
    }
}
