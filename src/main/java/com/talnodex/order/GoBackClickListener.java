/*
 * Handles the purchase page's back button: it records the tap with both tracking calls, then
 * closes PurchaseActivity.
 */
package com.talnodex.order;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class GoBackClickListener implements View.OnClickListener {
    final PurchaseActivity activity;

    GoBackClickListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Records the tap with VdsAgent; finish runs only after both tracking calls.
        VdsAgent.onClick(this, v);

        UserTrack.trackClick("fh");
        activity.finish();
    }
}
