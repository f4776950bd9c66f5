/*
 * Click handler for a level row's remove icon: it reports the click to VdsAgent, then passes its
 * fixed position to the adapter's LevelRemoveListener, or does nothing when none is set.
 */
package com.talnodex.work.ui.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

//删除客户等级
class RemoveLevelClickListener implements View.OnClickListener {

    final LevelListAdapter adapter;
    final int position;

    RemoveLevelClickListener(LevelListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (adapter.listener != null) {
            adapter.listener.removeAt(position);
        }
    }
}
