/*
 * Handles a tap on a today-status card's clock icon. It logs a "reach" click and shares to that
 * category's employees through ReportShareHelper.
 */
package com.talnodex.report.module.sign;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.report.ReportShareHelper;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.sign.entity.TodayStatusBean;

import java.util.List;

class TodayStatusReportClickListener implements View.OnClickListener {
    TodayStatusAdapter adapter;
    TodayStatusBean bean;
    TodayStatusReportClickListener(TodayStatusAdapter adapter, TodayStatusBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        UserTrack.trackClick("reach");
        List<ReportEmployee> employees = bean.getEmps();
        // The adapter's context is used, so the share starts from the context that built the list.
        ReportShareHelper.shareToEmployees(this.adapter.context, employees);
    }
}
