/*
 * On click, calls onDuangConfirm on the adapter's listener with the captured Duang, and does
 * nothing when the listener is null.
 */
package com.talnodex.duang.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.db.entity.Duang;

class DuangDeleteClickListener implements View.OnClickListener {
    final DuangListAdapter adapter;
    final Duang duang;

    /**
     * Built for the Duang of one row, so a rebind to another entry needs a new instance.
     */
    DuangDeleteClickListener(DuangListAdapter adapter, Duang duang) {
        this.adapter = adapter;
        this.duang = duang;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (null != adapter.listener) {
            adapter.listener.onDuangConfirm(duang);
        }
    }

}
