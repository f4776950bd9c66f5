/*
 * Click handler for the add cell of an AvatarGridAdapter grid. It reports the click to VdsAgent,
 * then calls the adapter's callback onAddClick only when a callback is set.
 */
package com.talnodex.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AddMemberClickListener implements View.OnClickListener {
    final AvatarGridAdapter adapter;

    AddMemberClickListener(AvatarGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (adapter.callback != null) {
            adapter.callback.onAddClick();
        }
    }

}
