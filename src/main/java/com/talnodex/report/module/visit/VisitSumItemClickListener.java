/*
 * Item-click handler for the visit-type legend list that forwards the click to VdsAgent and looks
 * up the PieSerie at the clicked position in the fragment's visitTypeSeries.
 */
package com.talnodex.report.module.visit;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customer.dao.PieSerie;

class VisitSumItemClickListener implements AdapterView.OnItemClickListener {

    final VisitSumBarFragment fragment;

    VisitSumItemClickListener(VisitSumBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        PieSerie serie = fragment.visitTypeSeries.get(position);
        // A null entry at that position ends the handler early.
        if (serie == null) {
            return;
        }
    }
}
