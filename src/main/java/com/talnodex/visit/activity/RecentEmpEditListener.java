/*
 * Reports the click to VdsAgent and hands control to ScheduleRecentEmpActivity.openOrgPicker; it
 * keeps no state besides the activity and passes nothing from the clicked view.
 */
package com.talnodex.visit.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RecentEmpEditListener implements android.view.View.OnClickListener {
    final ScheduleRecentEmpActivity activity;

    RecentEmpEditListener(ScheduleRecentEmpActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.openOrgPicker();
    }
}
