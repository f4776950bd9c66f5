/*
 * Opens the picker from the recent-employee screen: each click goes to the GrowingIO VdsAgent
 * first, then the activity's openOrgPicker is called.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RecentEmpOpenPickerClickListener implements View.OnClickListener {
    final CommonRecentEmpActivity activity;

    RecentEmpOpenPickerClickListener(CommonRecentEmpActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.activity.openOrgPicker();
    }
}
