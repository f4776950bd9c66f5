/*
 * Click handler for the send control. It reports the click to VdsAgent and then calls onReload on
 * the input fragment's listener, which must be set before any click.
 */
package com.talnodex.comment.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SendClickListener implements View.OnClickListener {

    final InputFragment fragment;

    SendClickListener(InputFragment parent) {
        fragment = parent;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.listener.onReload();
    }
}
