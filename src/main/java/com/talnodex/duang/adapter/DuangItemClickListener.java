/*
 * Forwards a tap on a row's top area to the adapter's action listener as onDuangConfirm for that
 * row's Duang. The listener is read at click time, and the tap is ignored while none is set.
 */
package com.talnodex.duang.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.db.entity.Duang;

class DuangItemClickListener implements View.OnClickListener {

    final DuangListAdapter adapter;

    final Duang duang;

    DuangItemClickListener(DuangListAdapter adapter, Duang duang) {
        this.adapter = adapter;
        this.duang = duang;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (adapter.listener != null) {
            adapter.listener.onDuangConfirm(duang);
        }
    }
}
