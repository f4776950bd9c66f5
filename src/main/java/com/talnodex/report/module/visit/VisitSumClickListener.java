/*
 * Click handler for the report tip: it reports the click to VdsAgent, stores in AppPreferences
 * that the pie tip was clicked, then hides the tip view.
 */
package com.talnodex.report.module.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.util.AppPreferences;

class VisitSumClickListener implements View.OnClickListener {

    final VisitSumBarFragment fragment;

    VisitSumClickListener(VisitSumBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        AppPreferences.setReportTipPieClicked(true);
        fragment.reportTipView.setVisibility(View.GONE);
    }
}
