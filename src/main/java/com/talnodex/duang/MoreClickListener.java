/*
 * Turns a click on its view into the activity's more call, first passing the click and view to
 * VdsAgent.onClick.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MoreClickListener implements View.OnClickListener {
    final DuangDetailActivity activity;

    MoreClickListener(DuangDetailActivity activitysPointer) {
        this.activity = activitysPointer;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.more();
    }
}
