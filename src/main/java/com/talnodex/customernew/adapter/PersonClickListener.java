/*
 * Click handler tied to one person cell's position. It passes the click to VdsAgent.onClick and
 * then calls onTabSelected with that position on the owning PersonsAdapter's callback, doing
 * nothing when no callback is set.
 */
package com.talnodex.customernew.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PersonClickListener implements View.OnClickListener {
    final PersonsAdapter adapter;
    final int position;

    PersonClickListener(PersonsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (adapter.listener != null) {
            adapter.listener.onTabSelected(position);
        }
    }
}
