/*
 * Shows the employee status of the project report as a table: onCreateView creates the row list
 * and binds it once to the CHTableView with the column keys title and c_1 to c_6. refreshData
 * clears and refills that same list, so onCreateView must run first, and then asks the table to
 * redraw.
 */
package com.talnodex.report.module.project;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.report.BaseReportFragment;
import com.talnodex.report.entity.ReportData;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;
import com.talnodex.widget.excelView.CHTableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectReportFormFragment extends BaseReportFragment implements
        View.OnClickListener {

    private CHTableView tableView;

    private List<ReportEmployee> employees;
    private List<Map<String, String>> rows = null;

    private ReportFilter filterParams;

    @Override
    public void refreshData(HashMap<String, Object> params, ReportFilter filter) {
        // filterParams is stored even when the data is missing and the method returns without
        // touching the table.
        filterParams = filter;
        ReportData reportData = (ReportData) params.get("fragment_data");

        if (reportData != null) {
            employees = reportData.getEmployeeStatus();
        } else {
            return;
        }

        // The list object handed to the table in onCreateView is reused, not replaced, so clearing
        // and refilling it is what the table sees on refreshData.
        rows.clear();
        for (int i = 0; i < employees.size(); i++) {
            // add data
            ReportEmployee employee = employees.get(i);
            Map<String, String> row = new HashMap<String, String>();

            // The row whose employee code is "total" shows its schedule count after the name, e.g.
            // name(12); every other row shows the name alone.
            String employeeName = employee.getEmployeeCode();
            if ("total".equals(employeeName)) {
                employeeName = employee.getEmployeeName() + "(" + employee.getScheduleCount() + ")";
            } else {
                employeeName = employee.getEmployeeName();
            }
            row.put("title", employeeName);
            // Every number is turned into text and passed through StatsFormatter.dashToZero; c_2
            // also gets a percent sign.
            row.put("c_1", StatsFormatter.dashToZero(employee.getScheduleCount() + ""));
            row.put("c_2", StatsFormatter.dashToZero(employee.getReportedPercent() + "") + "%");
            row.put("c_3", StatsFormatter.dashToZero(employee.getVisit() + ""));
            row.put("c_4", StatsFormatter.dashToZero(employee.getWorkTask() + ""));
            row.put("c_5", StatsFormatter.dashToZero(employee.getTraining() + ""));
            row.put("c_6", StatsFormatter.dashToZero(employee.getMeeting() + ""));

            rows.add(row);
        }

        tableView.refreshData();
    }



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.schedulereport_form, container, false);

        tableView = (CHTableView) view
                .findViewById(R.id.myTable);

        rows = new ArrayList<Map<String, String>>();
        // The keys in from are matched by position to the view ids in to, so both arrays must keep
        // the same length and order.
        String[] from = new String[] { "title", "c_1", "c_2", "c_3", "c_4",
                "c_5", "c_6" };
        int[] to = new int[] { R.id.item_title, R.id.item_data1,
                R.id.item_data2, R.id.item_data3, R.id.item_data4,
                R.id.item_data5, R.id.item_data6 };
        tableView.setTableData(R.layout.table_title_projectreport,
                R.layout.table_row_item_projectreport, rows, from, to);

        WatermarkDrawable drawable = new WatermarkDrawable(Color.WHITE);
        view.setBackgroundDrawable(drawable);
        return view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // No view ids are handled, so every click falls to the default case.
        switch (v.getId()) {

            default:
                break;
        }
    }
}
