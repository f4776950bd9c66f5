/*
 * Opens DuangNavigator for the activity's current duang when its view is clicked, passing the
 * click and view to VdsAgent.onClick first; the duang is read at click time.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.duang.util.DuangNavigator;

class ShareDuangClickListener implements View.OnClickListener {
    final DuangDetailActivity activity;

    ShareDuangClickListener(DuangDetailActivity activitysPointer) {
        this.activity = activitysPointer;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        DuangNavigator.open(this.activity, this.activity.duang);
    }
}
