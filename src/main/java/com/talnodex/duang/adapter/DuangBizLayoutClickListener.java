/*
 * Forwards a tap on a row's business block to the adapter's action listener as onDuangShare for
 * that row's Duang. The listener field is read at click time, and while it is null the tap does
 * nothing.
 */
package com.talnodex.duang.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.db.entity.Duang;

class DuangBizLayoutClickListener implements View.OnClickListener {

    final DuangListAdapter adapter;
    final Duang duang;

    DuangBizLayoutClickListener(DuangListAdapter adapter, Duang duang) {
        this.adapter = adapter;
        this.duang = duang;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (adapter.listener != null) {
            adapter.listener.onDuangShare(duang);
        }
    }
}
