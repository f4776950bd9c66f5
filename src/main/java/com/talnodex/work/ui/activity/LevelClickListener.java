/*
 * Click handler on the customer-level screen that reports the click to the GrowingIO agent and
 * then asks the activity to show its quit confirmation.
 */
package com.talnodex.work.ui.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LevelClickListener implements View.OnClickListener
{
    final CustomerLevelActivity activity;

    LevelClickListener(CustomerLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.showQuitConfirm();
    }
}
