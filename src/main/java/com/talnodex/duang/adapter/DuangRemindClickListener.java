/*
 * On click, passes the captured Duang to onDuangRemind of the adapter's listener when one is set.
 */
package com.talnodex.duang.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.db.entity.Duang;

class DuangRemindClickListener implements View.OnClickListener {
    final DuangListAdapter adapter;
    final Duang duang;

    /**
     * The Duang is fixed at construction, so each rebind should attach a new listener.
     */
    DuangRemindClickListener(DuangListAdapter adapter, Duang duang) {
        this.adapter = adapter;
        this.duang = duang;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (null != adapter.listener) {
            adapter.listener.onDuangRemind(duang);
        }
    }

}
