/*
 * Delete icon handler bound to one row position; after reporting to VdsAgent it calls the
 * adapter's ProjectRemoveListener, which setRemoveListener must have supplied before any tap.
 */
package com.talnodex.work.ui.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RemoveProjectClickListener implements View.OnClickListener {

    final SelectedProjectAdapter adapter;
    final int position;

    RemoveProjectClickListener(SelectedProjectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.listener.removeAt(position);
    }
}
