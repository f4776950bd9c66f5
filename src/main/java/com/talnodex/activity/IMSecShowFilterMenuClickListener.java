/*
 * Opens IMSecActivity's filter menu when the bound view is clicked, after passing the click to the
 * VdsAgent hook.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class IMSecShowFilterMenuClickListener implements View.OnClickListener {

    final IMSecActivity activity;

    IMSecShowFilterMenuClickListener(IMSecActivity context) {
        activity = context;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.filterMenu.show();
    }
}
