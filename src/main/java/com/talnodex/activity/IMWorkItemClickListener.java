/*
 * Receives item clicks on the work message list and only forwards them to the VdsAgent
 * instrumentation hook; nothing here navigates or changes state.
 */
package com.talnodex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class IMWorkItemClickListener implements AdapterView.OnItemClickListener {
    final IMWorkMessageActivity activity;

    IMWorkItemClickListener(IMWorkMessageActivity context) {
        activity = context;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
    }
}
