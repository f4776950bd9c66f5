/*
 * Passes each click to VdsAgent and then calls send on the fragment, unless its active flag is set
 * or it is detached.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 未接收列表发送提醒
 */
class UnConfirmSendListener implements View.OnClickListener {
    final DuangUnConfirmListFragment fragment;

    UnConfirmSendListener(DuangUnConfirmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (!(fragment.active || fragment.isDetached())) {
            fragment.send();
        }
    }
}
