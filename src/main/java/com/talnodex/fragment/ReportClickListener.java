/*
 * Click listener for the report fragment whose onClick only passes the listener and view to
 * VdsAgent.onClick; no fragment method is called from it.
 */
package com.talnodex.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReportClickListener implements View.OnClickListener {
    final ReportFragment fragment;

    ReportClickListener(ReportFragment activity) {
        this.fragment = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
    }
}
