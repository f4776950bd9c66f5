/*
 * Loads the electric fence report for ElectricFenceActivity as a cancellable task. onPreExecute
 * shows the loading indicator, and doInBackground hands off to buildReport. buildReport sends a
 * status request and a report request and stores their converted data in the activity's own
 * reportData map. onPostExecute hands off to showResult, which feeds the chart and table fragments
 * or hides the current fragment. buildReport reuses and clears activity.reportData on every run,
 * so the map it returns is the activity's map and not a separate one.
 */
package com.talnodex.report;

import com.talnodex.base.http.HttpResponse2;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.report.electricfence.ElectronicFenceReportApi;
import com.talnodex.report.entity.fence.LocationReport;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.util.cache.CancelCleanupTask;

import java.util.Calendar;
import java.util.HashMap;

class ElectricFenceLoadTask extends CancelCleanupTask<Void, Void, HashMap<String, Object>> {

    final ElectricFenceActivity activity;

    ElectricFenceLoadTask(ElectricFenceActivity activity) {
        this.activity = activity;
    }

    @Override
    protected HashMap<String, Object> doInBackground(Void... params) {
        return buildReport(params);
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> hashMap) {
        showResult(hashMap);
    }

    protected HashMap<String, Object> buildReport(Void[] params) {
        // Reuses the activity's map and clears what a previous load left, so a failed request
        // cannot leave stale entries behind.
        if (activity.reportData == null) {
            activity.reportData = new HashMap<String, Object>();
        } else {
            activity.reportData.clear();
        }

        ElectronicFenceReportApi electronicFenceReportApi = new ElectronicFenceReportApi();

        /**
         * first ,request for the status
         * */
        HttpResponse2 statusResponse = electronicFenceReportApi.getStatus(activity.reportParams.code);
        if (statusResponse.isSuccess()) {
            ResponseResult statusResult = statusResponse.callback;
            activity.reportData.put("electric_fence_status", statusResult.getConvertedData());
        }

        /**
         * second ,request for the report
         * */
        String history_day = "";
        // Builds a year-month string with a one-based, unpadded month for MONTH and LAST_MONTH;
        // Calendar.MONTH is zero-based, hence the +1. In January of year Y, LAST_MONTH rolls back
        // to (Y-1)-12. Any other period sends an empty string.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        if (ReportFilter.MONTH.equals(activity.reportParams.time)) {
            history_day = year + "-" + month;
        } else if (ReportFilter.LAST_MONTH.equals(activity.reportParams.time)) {
            if (month == 1) {
                year -= 1;
                history_day = year + "-" + 12;
            } else {
                history_day = year + "-" + (month - 1);
            }
        }

        // Sends both the user-picked reportParams.history_day and the month string derived above.
        HttpResponse2 reportResponse = electronicFenceReportApi.getReport(activity.reportParams.code,
                activity.reportParams.timeTypeToParam(activity.reportParams.time), activity.reportParams.history_day,
                history_day);

        if (reportResponse.isSuccess()) {
            ResponseResult reportResult = reportResponse.callback;
            activity.reportData.put("electric_Fence_report", reportResult.getConvertedData());
        }

        HashMap<String, Object> result;
        // Two keys exist only when both requests succeeded. If the status fails and the report
        // succeeds, the size is 1, so the partial map is cleared and null is returned, and
        // showResult then hides the current fragment.
        if (activity.reportData.size() < 2) {
            activity.reportData.clear();
            result = null;
        } else {
            result = activity.reportData;
        }
        return result;
    }

    protected void showResult(HashMap<String, Object> hashMap) {
        // onPostExecute is overridden to call this method, so the superclass post-execute step
        // still runs here.
        super.onPostExecute(hashMap);
        if (hashMap != null) {
            if (activity.chartFragment != null && !activity.chartFragment.isDetached()) {
                activity.chartFragment.refreshData(hashMap, activity.reportParams);
            }
            if (activity.tableFragment != null && !activity.tableFragment.isDetached()) {
                // Reads from activity.reportData, which is the same map as hashMap, and wraps the
                // report's table data under form_Data for the table fragment.
                LocationReport report_data = (LocationReport) activity.reportData.get("electric_Fence_report");
                if (report_data != null) {

                    HashMap<String, Object> reportTableData = new HashMap<>();
                    reportTableData.put("form_Data",report_data.getTableData());
                    activity.tableFragment.refreshData(reportTableData, activity.reportParams);
                }
            }
            activity.switchFragment();
        } else {
            activity.hideCurrentFragment();
        }
        activity.dismissLoading();
    }


    @Override
    protected void onPreExecute() {
        if (!activity.isLoading()) {
            activity.showLoading("");
        }
    }
}
