/*
 * Handles taps on a pie legend row: the click is first passed to VdsAgent, then the tapped series
 * is looked up in the fragment's pieSeries.
 */
package com.talnodex.report.module.visit;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customer.dao.PieSerie;

class PieItemClickListener implements AdapterView.OnItemClickListener {
    final CustomerVisitedBarFragment fragment;
    PieItemClickListener(CustomerVisitedBarFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The position indexes pieSeries in the same order the legend adapter uses.
        PieSerie pie = fragment.pieSeries.get(position);
        if (pie != null) {
        }
    }
}
