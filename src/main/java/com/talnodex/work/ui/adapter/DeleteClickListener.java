/*
 * Click handler for a delete icon in SelectedProjectAdapter2 that passes the row's bound position
 * to the adapter's removal callback.
 */
package com.talnodex.work.ui.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DeleteClickListener implements View.OnClickListener {

    final SelectedProjectAdapter2 adapter;
    final int position;

    DeleteClickListener(SelectedProjectAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // deleteListener must be set through setDeleteListener before any click.
        adapter.deleteListener.removeAt(position);
    }
}
