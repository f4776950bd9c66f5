/*
 * Click handler for one cell's delete icon. It passes the click to VdsAgent.onClick and then calls
 * onPageChanged with the cell's stored position on the owning PersonsAdapter's callback, doing
 * nothing when no callback is set.
 */
package com.talnodex.customernew.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PersonDeleteClickListener implements View.OnClickListener {
    final PersonsAdapter adapter;
    final int position;

    PersonDeleteClickListener(PersonsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (adapter.listener != null) {
            adapter.listener.onPageChanged(position);
        }
    }
}
