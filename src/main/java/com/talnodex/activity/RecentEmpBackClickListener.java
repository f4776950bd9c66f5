/*
 * Closes the recent-employee screen when its back control is clicked, after first handing the
 * click to the GrowingIO VdsAgent.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RecentEmpBackClickListener implements View.OnClickListener {
    final CommonRecentEmpActivity activity;

    RecentEmpBackClickListener(CommonRecentEmpActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.activity.close();
    }
}
