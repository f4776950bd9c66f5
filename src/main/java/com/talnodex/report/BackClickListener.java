/*
 * Click listener for the search fragment's back control: it reports the click to VdsAgent and then
 * finishes the activity that hosts the fragment.
 */
package com.talnodex.report;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BackClickListener implements View.OnClickListener {
    final ReportSearchAllEmpFragment fragment;

    BackClickListener(ReportSearchAllEmpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.getActivity().finish();
    }
}
