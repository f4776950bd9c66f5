/*
 * Reports each view click to VdsAgent, then passes the context, label and detail captured at
 * construction to DensityUtil2.performAction.
 */
package com.talnodex.util;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ActionClickListener implements View.OnClickListener {
    final Context context;
    final String label;
    final String detail;

    ActionClickListener(Context context, String label, String detail) {
        this.context = context;
        this.label = label;
        this.detail = detail;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        DensityUtil2.performAction(context, label, detail);
    }
}
