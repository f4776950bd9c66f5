/*
 * Loads the attendance report for the chart screen as a cancellable async task. onPreExecute shows
 * a loading indicator unless one is already visible. The background step builds the department
 * menu if it is missing, maps the selected time filter to a dateType and requests the report. It
 * then adds to the absent list every direct child employee that is missing from all status lists.
 * onPostExecute hands the result map, whose only entry is "fragment_data", to the activity and
 * switches fragment, or hides the current fragment on failure. Loading is dismissed in both cases.
 */
package com.talnodex.report.module.sign;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.report.entity.ReportDetail;
import com.talnodex.report.entity.ReportEmployee;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.util.cache.NetManager;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class SignChartLoadTask extends CancelCleanupTask<Void, Void, HashMap<String, Object>> {

    /**
     * The activity.
     */
    private WeakReference<SignManageChartActivity> activityRef = null;

    final SignManageChartActivity activity;

    /**
     * Instantiates a new sign chart load task.
     *
     * @param activity  the activity
     * @param activity2 the activity that receives the loaded data
     */
    public SignChartLoadTask(SignManageChartActivity activity, SignManageChartActivity activity2) {
        super();
        // activity is held strongly and drives the loading UI and fragment switching; activity2 is
        // held weakly and only receives extraParams, and only while it is still reachable.
        this.activity = activity;
        activityRef = new WeakReference<SignManageChartActivity>(activity2);
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Avoids stacking a second loading indicator when a load starts while another one is still
        // showing.
        if (!activity.isLoading()) {
            activity.showLoading(StringResources.getString(R.string.zhengzaishuaxinshuju___));
        }
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected HashMap<String, Object> doInBackground(Void... params) {
        return fetchChartData(params);
    }

    protected HashMap<String, Object> fetchChartData(Void... params) {
        // A task cancelled before its background step begins returns null without making any
        // request.
        if (isCancelled()) {
            return null;
        }

        // The root department menu is built from the application's organizations only once; later
        // loads reuse it.
        if (activity.reportParams.departmentMenuItem == null) {
            activity.reportParams.departmentMenuItem = OrganizationUtils
                    .buildRootMenu(false, SOSApplication.getInstance()
                            .getOrganizations());
        }

        ReportDetail data = null;
        HashMap<String, Object> result = null;

        JsonObjectWrapper jsonParams = null;

        try {
            jsonParams = new JsonObjectWrapper();
            jsonParams.put("type", "attendReport");
            // Maps the filter to dateType. A time value that matches none of the six constants
            // sends no dateType at all, and only the history-month case adds a historyMonth field.
            if (ReportFilter.TODAY.equals(activity.reportParams.time)) {
                jsonParams.put("dateType", "today");
            } else if (ReportFilter.YEST
                    .equals(activity.reportParams.time)) {
                jsonParams.put("dateType", "yesterday");
            } else if (ReportFilter.WEEK
                    .equals(activity.reportParams.time)) {
                jsonParams.put("dateType", "week");
            } else if (ReportFilter.MONTH
                    .equals(activity.reportParams.time)) {
                jsonParams.put("dateType", "month");
            } else if (ReportFilter.LAST_MONTH
                    .equals(activity.reportParams.time)) {
                jsonParams.put("dateType", "lastMonth");
            } else if (ReportFilter.HISTORY_MONTH
                    .equals(activity.reportParams.time)) {
                jsonParams.put("dateType", "historyMonth");
                jsonParams.put("historyMonth",
                        activity.reportParams.history_month);
            }

            // The department scope is sent only when isDept is set, but reportParams.code is used
            // later for the child lookup either way.
            if (activity.reportParams.isDept) {
                jsonParams.put("deptCode", activity.reportParams.code);
            }

            String path = ApiConfig.attendReportUrl();
            RequestParams rp = new RequestParams();
            rp.put("userStr", jsonParams.toString());
            // result is reset to null when parsing yields no data or anything throws, so
            // applyResult sees null for every failure.
            result = new HashMap<String, Object>();
            //request server
            String visitJson = AppHttpClient.request(true, path, rp);
            data = NetManager.getCacheBeanAlt(this, visitJson, "report_visit", ReportDetail.class, true);

            if (data != null) {
                // Runs on the background thread and changes data in place before it goes into the
                // map.
                fillMissingEmployees(data);
                result.put("fragment_data", data);
            } else {
                result = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Adds to the absent list each enabled direct child of reportParams.code that appears in none
     * of the seven status lists, with the wukaoqinjilu text as its description. Matching relies on
     * ReportEmployee.equals applied to a probe that has only its code and name set. The absent
     * list is created when null and always written back, so data.getAbsent() is non-null
     * afterwards.
     */
    private void fillMissingEmployees(ReportDetail data) {
        //add missing employees
        List<EmployeeInfo> children = null;

        List<EmployeeInfo> filterEnabled = PopMenuUtils.filterEnabled(new AllOrganizationRepository().findEnabledOrganizations());
        children = PopMenuUtils.getDirectChildren(
                activity.reportParams.code, filterEnabled);
        List<ReportEmployee> absent = data.getAbsent();
        if (absent == null) {
            absent = new ArrayList<ReportEmployee>();
        }
        // With no children, the only change is that a null absent list becomes an empty one.
        if (children != null && children.size() > 0) {
            List<ReportEmployee> lateAndLeaveEarly = data.getLateAndLeaveEarly();

            List<ReportEmployee> normal = data.getNormal();

            List<ReportEmployee> accommodation = data.getAccommodation();

            List<ReportEmployee> vacation = data.getVacation();

            List<ReportEmployee> rest = data.getRest();

            List<ReportEmployee> white = data.getWhite();
            for (EmployeeInfo c : children) {
                ReportEmployee temp = new ReportEmployee("", "", 0);
                temp.setEmployeeCode(c.getCode());
                temp.setEmployeeName(c.getName());
                // Because absent itself is also checked, and it grows inside the loop, a child
                // listed twice is added only once as long as equals matches the two probes; a
                // child already present in, say, normal is skipped.
                if ((lateAndLeaveEarly != null && lateAndLeaveEarly.contains(temp))
                        || (normal != null && normal.contains(temp))
                        || (accommodation != null && accommodation.contains(temp))
                        || (vacation != null && vacation.contains(temp))
                        || (rest != null && rest.contains(temp))
                        || (white != null && white.contains(temp))
                        || absent.contains(temp)
                        ) {
                    continue;
                }
                temp.setDesc(StringResources.getString(R.string.wukaoqinjilu));
                absent.add(temp);
            }
        }
        data.setAbsent(absent);
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> result) {
        applyResult(result);
    }

    /**
     * The superclass's onPostExecute runs first, and dismissLoading runs last on every path,
     * including null results.
     */
    protected void applyResult(HashMap<String, Object> result) {
        super.onPostExecute(result);

        if (result != null) {
            SignManageChartActivity signManageChartActivity = activityRef.get();
            // If the weakly held activity is gone, the data is dropped and no fragment switch
            // happens.
            if (signManageChartActivity != null) {
                signManageChartActivity.extraParams = result;
                activity.switchFragment();
            }
        } else {
            activity.hideCurrentFragment();
        }

        activity.dismissLoading();
    }

}
