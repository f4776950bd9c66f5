/*
 * Passes each click to VdsAgent and then calls openOrgSift on the receivers review activity.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReviewOrgSiftListener implements View.OnClickListener {
    final ReviewReceiversActivity activity;

    ReviewOrgSiftListener(ReviewReceiversActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.openOrgSift();
    }
}
