/*
 * Loads the schedule report for the activity's current filter off the main thread and hands the
 * result to its chart and table fragments. onPreExecute shows loading, and doInBackground builds
 * the request from reportParams, sends it and parses the reply. onPostExecute then refreshes or
 * hides the fragments and dismisses loading. The activity's departmentMenuItem may be filled in
 * along the way.
 */
package com.talnodex.report.module.project;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.report.entity.ReportData;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.util.cache.NetManager;
import com.talnodex.waiqin.R;

import java.util.HashMap;

import org.json.JSONObject;

class ReportLoadTask extends CancelCleanupTask<Void, Void, HashMap<String, Object>> {
    final ProjectReportChartActivity activity;

    ReportLoadTask(ProjectReportChartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Skips a second loading indicator if one is already showing; dismissLoading in
        // onPostExecute closes it either way.
        if (!this.activity.isLoading()) {
            this.activity.showLoading(StringResources.getString(R.string.zhengzaishuaxinshuju___));
        }
    }

    @Override
    protected HashMap<String, Object> doInBackground(Void... args) {
        // A task that is already cancelled does no network work.
        if (this.isCancelled()) {
            return null;
        }

        // Builds the root department menu once, on the first load, from the application's
        // organization list; later loads reuse it.
        if (this.activity.reportParams.departmentMenuItem == null) {
            this.activity.reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false, SOSApplication.getInstance().getOrganizations());
        }

        try {
            JSONObject userParams = new JSONObject();
            userParams.put("type", "scheduleReport");
            // Maps the time filter to the request's dateType. A time that matches none of these
            // constants sends no dateType, and only historyMonth also carries the chosen month.
            if(ReportFilter.YEST.equals(this.activity.reportParams.time)) {
                userParams.put("dateType", "yesterday");
            }else if(ReportFilter.TODAY.equals(this.activity.reportParams.time)) {
                userParams.put("dateType", "today");
            }else if(ReportFilter.WEEK.equals(this.activity.reportParams.time)) {
                userParams.put("dateType", "week");
            }else if(ReportFilter.MONTH.equals(this.activity.reportParams.time)) {
                userParams.put("dateType", "month");
            }else if(ReportFilter.LAST_MONTH.equals(this.activity.reportParams.time)) {
                userParams.put("dateType", "lastMonth");
            }else if(ReportFilter.HISTORY_MONTH.equals(this.activity.reportParams.time)) {
                userParams.put("dateType", "historyMonth");
                userParams.put("historyMonth", this.activity.reportParams.history_month);
            }
            // Department scope adds deptCode; otherwise no department is sent.
            if(this.activity.reportParams.isDept) {
                userParams.put("deptCode", this.activity.reportParams.code);
            }

            String url = ApiConfig.scheduleReportUrl();
            RequestParams requestParams = new RequestParams();
            requestParams.put("userStr", userParams.toString());
            String reponseJson = AppHttpClient.request(true, url, requestParams);
            // Parses the reply through the cache helper under the report_visit key. A null result
            // falls through, and the task returns null.
            ReportData data = NetManager.getCacheBeanAlt(this, reponseJson, "report_visit", ReportData.class, true);
            if(data != null) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The report is the map's only entry, under the fragment_data key.
                map.put("fragment_data", data);

                return map;
            }

        }catch(Exception e) {
            // Any failure while building, sending or parsing the request is printed and becomes a
            // null result.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> repData) {
        super.onPostExecute(repData);
        if(repData != null) {
            // Each fragment is refreshed only if it exists and is not detached, and both receive
            // the same map and filter.
            if(this.activity.chartFragment != null && !this.activity.chartFragment.isDetached()) {
                this.activity.chartFragment.refreshData(repData, this.activity.reportParams);
            }
            if(this.activity.tableFragment != null && !this.activity.tableFragment.isDetached()) {
                this.activity.tableFragment.refreshData(repData, this.activity.reportParams);
            }

            this.activity.switchFragment();
        }else {
            // A null result from a failure or missing data hides the current fragment instead.
            this.activity.hideCurrentFragment();
        }

        this.activity.dismissLoading();
    }
}
