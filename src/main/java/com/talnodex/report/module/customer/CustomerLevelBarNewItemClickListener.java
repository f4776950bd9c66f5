/*
 * Handles item clicks in the newer bar fragment's list. Each click is passed to VdsAgent, and then
 * the series at the clicked position is read from that fragment's pieSeries.
 */
package com.talnodex.report.module.customer;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.customer.dao.PieSerie;

class CustomerLevelBarNewItemClickListener implements AdapterView.OnItemClickListener {
    final CustomerLevelBarNewFragment fragment;

    CustomerLevelBarNewItemClickListener(CustomerLevelBarNewFragment barnewfragment) {
        fragment = barnewfragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        VdsAgent.onItemClick(this, adapterview, view, i, l);
        // Throws IndexOutOfBoundsException if the position lies outside pieSeries, so the list's
        // rows must come from this same list.
        PieSerie pieseries = fragment.pieSeries.get(i);
        if (pieseries != null);
    }
}
