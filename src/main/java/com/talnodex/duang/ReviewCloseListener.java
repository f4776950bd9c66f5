/*
 * Passes each click on its view to VdsAgent and then calls close on the receivers review activity.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ReviewCloseListener implements View.OnClickListener {
    final ReviewReceiversActivity activity;

    ReviewCloseListener(ReviewReceiversActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.close();
    }
}
