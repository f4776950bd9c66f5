/*
 * Closes InvitationCodeDescActivity when the bound view is clicked, after passing the click to the
 * VdsAgent analytics hook.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CloseClickListener implements View.OnClickListener {
    final InvitationCodeDescActivity activity;

    CloseClickListener(InvitationCodeDescActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.activity.finish();
    }
}
