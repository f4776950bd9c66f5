/*
 * Reports the click to VdsAgent and calls ScheduleRecentEmpActivity.closeActivity, leaving any
 * result to that method; unlike RecentEmpConfirmListener, it sets no RESULT_OK data here.
 */
package com.talnodex.visit.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RecentEmpCancelListener implements android.view.View.OnClickListener {
    final ScheduleRecentEmpActivity activity;

    RecentEmpCancelListener(ScheduleRecentEmpActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.closeActivity();
    }
}
