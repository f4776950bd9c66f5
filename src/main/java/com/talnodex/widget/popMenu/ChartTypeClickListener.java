/*
 * Handles a tap on the chart option of SiftReportTypeView by building a one-element list holding
 * ReportFilter.BAR and passing it to the host's select listener, together with the host's default
 * selection, default index and title; nothing is reported while no listener is set.
 */
package com.talnodex.widget.popMenu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.report.module.ReportFilter;

import java.util.ArrayList;

class ChartTypeClickListener implements View.OnClickListener {
    final SiftReportTypeView host;

    ChartTypeClickListener(SiftReportTypeView host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // 报表筛选报表类型
        ArrayList tmp = new ArrayList();
        tmp.add(ReportFilter.BAR);
        if (host.selectListener != null) {
            host.selectListener.onSelectionChanged(host.defaultSelect, host.defaultIndex);
            host.selectListener.onItemSelectionChanged(tmp, host.title, host.defaultIndex);
        }
    }
}
