/*
 * Loads the work-execution report on a background thread and passes it to the work-execute
 * activity's chart and table fragments. The background step picks a request type from
 * reportParams.time and downloads one JSON payload, which is also stored in
 * activity.locationAddress. It keeps only the employee rows whose codes match the organizations
 * collected under reportParams.code. The today filter also adds vacation and idle lists. Every
 * filter builds bar, pie and summary data through the activity and its locationHelper. Any
 * exception returns null, which hides the current fragment.
 */
package com.talnodex.report;

import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.entity.WorkCompletionStat;
import com.talnodex.entity.WorkCount;
import com.talnodex.entity.WorkStatistics;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.location.LocationReportBuilder;
import com.talnodex.util.JsonUtils;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.util.cache.NetManager;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class WorkExecuteTask extends CancelCleanupTask<Void, Void, HashMap<String, Object>> {

    final WorkExecuteChartActivity activity;

    WorkExecuteTask(WorkExecuteChartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected HashMap<String, Object> doInBackground(Void... arg0) {
        return loadWorkExecuteData(arg0);
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> result) {
        showWorkExecuteResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The loading dialog is shown only when none is already visible.
        if (!activity.isLoading()) {
            activity.showLoading(StringResources.getString(R.string.zhengzaishuaxinshuju___));
        }
    }

    protected HashMap<String, Object> loadWorkExecuteData(Void... arg0) {
        if (this.isCancelled()) {
            return null;
        }
        // locationHelper is recreated when it is missing or has no condition, bound to the
        // activity's handler and shared reportParams.
        if (activity.locationHelper == null || activity.locationHelper.getCondition() == null) {
            activity.locationHelper = new LocationReportBuilder(activity.handler, activity.reportParams);
        }
        // 部门菜单为空时重新构建
        if (activity.reportParams.departmentMenuItem == null) {
            activity.reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false, SOSApplication.getInstance().getOrganizations());
        }
        JSONObject infjson = null;
        try {
            infjson = new JSONObject();
            // Only today, week and month set a type. Any other filter sends an empty JSON object
            // as userStr.
            if (ReportFilter.TODAY.equals(activity.reportParams.time)) {
                //今天type
                infjson.put("type", "workExecuteTodayV433");
            } else if (ReportFilter.WEEK.equals(activity.reportParams.time)) {
                //本周type
                infjson.put("type", "workExecuteWeekV433");
                // The week and month types also send firstDayEmpty "1".
                infjson.put("firstDayEmpty", "1");
            } else if (ReportFilter.MONTH.equals(activity.reportParams.time)) {
                //本月type
                infjson.put("type", "workExecuteMonthV433");
                infjson.put("firstDayEmpty", "1");
            }

            String url = ApiConfig.downlinkUrl();
            RequestParams params = new RequestParams();
            params.put("userStr", infjson.toString());

            url = AppHttpClient.buildRequest(true, url, params);
            // The raw response is kept on the activity. An empty or null string ends the load with
            // null.
            activity.locationAddress = NetManager.getWorkExecuteString(this, url);

            if (TextUtils.isEmpty(activity.locationAddress)) {
                return null;
            }
            // If no descendants are found, empCodes stays empty and every filtered section below
            // is skipped. The empty but non-null map that results still refreshes the fragments.
            List<Organization> codes = OrganizationUtils.collectDescendants(activity.reportParams.code, null, SOSApplication.getInstance().getOrganizations());
            List<String> empCodes = new ArrayList<String>();
            if (codes != null && codes.size() > 0) {
                for (Organization org : codes) {
                    empCodes.add(org.getCode());
                }
            }

            HashMap<String, Object> result = new HashMap<String, Object>();

            JSONObject dateObj = new JSONObject(activity.locationAddress);
            JSONArray mainarray = dateObj.getJSONArray("data");
            // Only the first element of "data" is read. A missing or empty array throws, and the
            // catch returns null.
            JSONObject mainObj = mainarray.getJSONObject(0);

            List<Organization> organizations = SOSApplication.getInstance().getOrganizations();
            // 按人
            if (ReportFilter.TODAY.equals(activity.reportParams.time)) {
                // getString throws when the key is missing, which aborts the whole load with null.
                // The same holds for idleEmployees and workExecuteData.
                String vacationStr = mainObj.getString("vacationEmployees");
                if (!TextUtils.isEmpty(vacationStr)) {
                    List<WorkStatistics> vacationList = JsonUtils.listFromJson(vacationStr, WorkStatistics.class);
                    if (empCodes != null && empCodes.size() > 0) {
                        if (vacationList != null) {
                            List<WorkStatistics> newVacationList = new ArrayList<WorkStatistics>();
                            // An entry is kept only when its employeeCode is among the collected
                            // organization codes.
                            for (WorkStatistics vs : vacationList) {
                                if (empCodes.contains(vs.getEmployeeCode())) {
                                    newVacationList.add(vs);
                                    continue;
                                }
                            }
                            // VACATIONLIST is added only when the string is non-empty, it parses
                            // to a list, and empCodes is non-empty.
                            result.put("VACATIONLIST", newVacationList);
                        }
                    }
                }

                String idleStr = mainObj.getString("idleEmployees");
                if (!TextUtils.isEmpty(idleStr)) {
                    List<WorkStatistics> idleList = JsonUtils.listFromJson(idleStr, WorkStatistics.class);
                    if (empCodes != null && empCodes.size() > 0) {
                        if (idleList != null) {
                            List<WorkStatistics> newIdleList = new ArrayList<WorkStatistics>();
                            for (WorkStatistics vs : idleList) {
                                if (empCodes.contains(vs.getEmployeeCode())) {
                                    newIdleList.add(vs);
                                    continue;
                                }
                            }
                            for (WorkStatistics workStatistics : newIdleList) {
                                String code = workStatistics.getEmployeeCode();
                                // Idle entries take their icon and name from the enterprise member
                                // cache, looked up by user code. Entries not found there keep the
                                // values the server sent.
                                IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, code);
                                if (friend != null) {
                                    workStatistics.setIcon(friend.getHeadUrl());
                                    workStatistics.setName(friend.getName());
                                }
                            }
                            result.put("IDLELIST", newIdleList);
                        }
                    }
                }
            }

            // workExecuteData is read for every time filter, not just today.
            String workExecuteJson = mainObj.getString("workExecuteData");
            if (!TextUtils.isEmpty(workExecuteJson)) {
                List<WorkStatistics> workExecuteData = JsonUtils.listFromJson(workExecuteJson, WorkStatistics.class);
                if (empCodes != null && empCodes.size() > 0) {
                    if (workExecuteData != null) {
                        List<WorkStatistics> newWorkExecuteData = new ArrayList<WorkStatistics>();
                        for (WorkStatistics vs : workExecuteData) {
                            if (empCodes.contains(vs.getEmployeeCode())) {
                                newWorkExecuteData.add(vs);
                                continue;
                            }
                        }
                        List workList = null;
                        // Today builds bars with buildBarItems. Week and month use
                        // buildBarItemsByCount.
                        if (ReportFilter.TODAY.equals(activity.reportParams.time)) {
                            workList = activity.buildBarItems(newWorkExecuteData, organizations);
                        } else {
                            workList = activity.buildBarItemsByCount(newWorkExecuteData, organizations);
                        }
                        ArrayList pieData = activity.buildPieData(newWorkExecuteData);
                        // 完成率要全
                        HashMap<String, WorkStatistics> handleData = new HashMap<String, WorkStatistics>();
                        // Each WorkCount is copied into its owning item's map by work name, so the
                        // items stored under WORKLIST carry these counts. A null getData() throws,
                        // and the load returns null.
                        for (WorkStatistics item : newWorkExecuteData) {
                            List<WorkCount> datas = item.getData();
                            for (WorkCount count : datas) {
                                item.addToMap(count.getWorkName(), count.getCount());
                            }
                            handleData.put(item.getEmployeeCode(), item);
                        }

                        // The summary rows come from locationHelper, built over the same filtered
                        // list and organizations.
                        List<WorkCompletionStat> list = activity.locationHelper.buildSummary(newWorkExecuteData, organizations);
                        result.put("WORKLIST", newWorkExecuteData);
                        result.put("WORKONLIST", workList);
                        result.put("WORKONPIE", pieData);
                        result.put("MAINDATAS", list);
                    }
                }
            }

            // The map holds VACATIONLIST and IDLELIST only for today, and WORKLIST, WORKONLIST,
            // WORKONPIE and MAINDATAS only when work data passed the filter.
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void showWorkExecuteResult(HashMap<String, Object> result) {
        // The base onPostExecute runs first, because the override routes execution here.
        super.onPostExecute(result);
        if (result != null) {
            if (activity.chartFragment != null && (!activity.chartFragment.isDetached())) {
                activity.chartFragment.refreshData(result, activity.reportParams);
            }

            if (activity.tableFragment != null && (!activity.tableFragment.isDetached())) {
                activity.tableFragment.refreshData(result, activity.reportParams);
            }
            activity.switchFragment();
        } else {
            activity.hideCurrentFragment();
        }

        // initData runs after the fragment update whether or not a result arrived.
        activity.initData();

        activity.dismissLoading();
    }
}
