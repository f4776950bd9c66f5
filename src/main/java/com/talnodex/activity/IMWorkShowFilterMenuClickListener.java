/*
 * Opens IMWorkMessageActivity's filter menu when the bound view is clicked, after first passing
 * the click to the VdsAgent hook.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class IMWorkShowFilterMenuClickListener implements View.OnClickListener {

    final IMWorkMessageActivity activity;

    IMWorkShowFilterMenuClickListener(IMWorkMessageActivity context) {
        this.activity = context;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.filterMenu.show();
    }
}
