/*
 * On click, passes the Duang and the position captured at creation to onItemClick of the adapter's
 * listener, and does nothing when no listener is set.
 */
package com.talnodex.duang.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.db.entity.Duang;

class DuangConfirmReceiptClickListener implements View.OnClickListener {
    final DuangListAdapter adapter;
    final Duang duang;
    /**
     * Captured when the listener is built, not read from the row at click time.
     */
    final int position;

    DuangConfirmReceiptClickListener(DuangListAdapter adapter, Duang duang, int position) {
        this.adapter = adapter;
        this.duang = duang;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (null != adapter.listener) {
            adapter.listener.onItemClick(duang,position);
        }
    }

}
