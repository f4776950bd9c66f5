/*
 * Loads the location trajectory report for LocationTrajectoryActivity. onPreExecute shows loading,
 * and buildReport requests the location status and the trajectory report and stores both under
 * location_trajectory_ keys in the activity's reportData map. showResult then refreshes the chart
 * fragment and the trajectory report view, or hides the current fragment. The returned map is the
 * activity's own reportData, cleared at the start of each run.
 */
package com.talnodex.report;

import com.talnodex.base.http.HttpResponse2;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.report.locationgroup.TrajectoryReportApi;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.util.cache.CancelCleanupTask;

import java.util.Calendar;
import java.util.HashMap;

class LocationTrajectoryLoadTask extends CancelCleanupTask<Void, Void, HashMap<String, Object>> {

    final LocationTrajectoryActivity activity;

    LocationTrajectoryLoadTask(LocationTrajectoryActivity activity) {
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
        // Clearing on reuse keeps a failed request from leaving the previous load's entry behind.
        if (activity.reportData == null) {
            activity.reportData = new HashMap<String, Object>();
        } else {
            activity.reportData.clear();
        }

        TrajectoryReportApi trajectoryReportApi = new TrajectoryReportApi();

        /**
         * first ,request for the status
         * */
        HttpResponse2 statusResponse = trajectoryReportApi.getLocationStatus(activity.reportParams.code);
        if (statusResponse.isSuccess()) {
            ResponseResult statusResult = statusResponse.callback;
            activity.reportData.put("location_trajectory_status", statusResult.getConvertedData());
        }

        /**
         * second ,request for the report
         * */
        String history_day = "";
        // Builds a month string for MONTH and LAST_MONTH with a one-based, unpadded month; in
        // January, LAST_MONTH rolls back to month 12 of the previous year. Other periods send an
        // empty string.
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

        HttpResponse2 reportResponse = trajectoryReportApi.getTrajectoryReport(activity.reportParams.code,
                activity.reportParams.timeTypeToParam(activity.reportParams.time), activity.reportParams.history_day,
                history_day);

        if (reportResponse.isSuccess()) {
            ResponseResult reportResult = reportResponse.callback;
            activity.reportData.put("location_trajectory_report", reportResult.getConvertedData());
        }

        HashMap<String, Object> result;
        // Both keys exist only when both requests succeeded. If the status fails and the report
        // succeeds, the size is 1, so the map is emptied, null is returned and showResult hides
        // the current fragment.
        if (activity.reportData.size() < 2) {
            activity.reportData.clear();
            result = null;
        } else {
            result = activity.reportData;
        }
        return result;
    }

    protected void showResult(HashMap<String, Object> hashMap) {
        // Runs the superclass post-execute step, since onPostExecute is overridden to call this
        // method.
        super.onPostExecute(hashMap);
        if (hashMap != null) {
            if (activity.chartFragment != null && !activity.chartFragment.isDetached()) {
                activity.chartFragment.refreshData(hashMap, activity.reportParams);
            }
            // The trajectory view is refreshed through the activity rather than through a table
            // fragment.
            activity.refreshTrajectoryReport();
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
