/*
 * Closes MsgReceiversActivity when the bound view is tapped, after reporting the click to
 * VdsAgent. It holds no other state.
 */
package com.talnodex.im.view.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MsgReceiversCloseListener implements View.OnClickListener {
    final MsgReceiversActivity activity;

    MsgReceiversCloseListener(MsgReceiversActivity msgreceiversactivity) {
        this.activity = msgreceiversactivity;

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.finish();
    }

}
