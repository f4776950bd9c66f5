/*
 * Handles a tap on a row's reach icon. After the analytics hooks run, it shares to this row's
 * employee alone, wrapped in a one-item list, through ReportShareHelper using the adapter's
 * context.
 */
package com.talnodex.report.module.project;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.ReportShareHelper;
import com.talnodex.report.entity.ReportEmployee;

import java.util.ArrayList;
import java.util.List;

class ReachClickListener implements View.OnClickListener {
    final ScheduleListAdapter adapter;
    final ReportEmployee employee;

    ReachClickListener(ScheduleListAdapter adapter, ReportEmployee employee) {
        this.adapter = adapter;
        this.employee = employee;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("reach");

        // A fresh list is built on every tap and holds only this row's employee.
        List<ReportEmployee> shareList = new ArrayList<>();
        shareList.add(employee);
        ReportShareHelper.shareToEmployees(adapter.context, shareList);
    }
}
