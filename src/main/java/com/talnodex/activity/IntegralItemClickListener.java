/*
 * Item click listener for the IntegralRecordActivity list that only forwards each click to the
 * VdsAgent analytics hook; selecting a row starts no navigation and changes no state here.
 */
package com.talnodex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class IntegralItemClickListener implements AdapterView.OnItemClickListener {
    final IntegralRecordActivity activity;

    IntegralItemClickListener(IntegralRecordActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VdsAgent.onItemClick(this, adapterView, view, position, id);
    }
}
