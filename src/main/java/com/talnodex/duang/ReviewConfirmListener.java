/*
 * Passes each click to VdsAgent and then has the receivers review activity confirm its current
 * selection through confirmSelection.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReviewConfirmListener implements View.OnClickListener {
    final ReviewReceiversActivity activity;

    ReviewConfirmListener(ReviewReceiversActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.confirmSelection();
    }
}
