/*
 * Click handler that passes the click to VdsAgent.onClick and then calls onDismiss on the owning
 * PersonsAdapter's callback, doing nothing when no callback is set.
 */
package com.talnodex.customernew.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChoosePersonClickListener implements View.OnClickListener {
    final PersonsAdapter adapter;

    ChoosePersonClickListener(PersonsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (adapter.listener != null) {
            adapter.listener.onDismiss();
        }
    }
}
