/*
 * Handles item clicks on the visit bar list. Each click is first passed to VdsAgent.onItemClick,
 * and then the PieSerie at the clicked position is read from fragment.series.
 */
package com.talnodex.report.module.customer;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customer.dao.PieSerie;

class CustomerVisitBarItemClickListener implements AdapterView.OnItemClickListener {
    final CustomerVisitBarFragment fragment;

    CustomerVisitBarItemClickListener(CustomerVisitBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The position must lie within fragment.series, or get throws.
        PieSerie serie = fragment.series.get(position);
        if (serie != null) {
        }
    }

}
