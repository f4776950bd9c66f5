/*
 * Click listener for the delay control in the upgrade tips view: it reports the click to VdsAgent,
 * then calls UpgradeHandler.cancelTips to hide the window and drop the pending re-show.
 */
package com.talnodex.userdefined.upgrade;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DelayClickListener implements View.OnClickListener{
    private final UpgradeHandler handler;

    DelayClickListener(UpgradeHandler handler) {
        this.handler=handler;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        handler.cancelTips();
    }
}
