/*
 * Loads the location-track summary shown by GPSCollectChartActivity. buildResult first prepares
 * the presenter and department menu and collects the organization codes under reportParams.code.
 * It then calls loadTodayLocations, which fetches point statuses for the chosen period and fills
 * the gray ranking chart and summary tables. For TODAY it next calls fillTitleCounts for the visit
 * counters; for other periods it calls loadGrayTrend for the trend chart. Results go into one map
 * under TITLE, GRAYRANKING, PERLOCATIONRATE and GRAYTREND, which showResult passes to the chart
 * and table fragments, and activity.counters is written as shared state along the way.
 */
package com.talnodex.report;

import android.graphics.Color;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.dao.SummaryTable;
import com.talnodex.data.UserInfo;
import com.talnodex.entity.DayGrayPercent;
import com.talnodex.entity.DeptDayData;
import com.talnodex.entity.PointStatus;
import com.talnodex.entity.VisitLocation;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.report.firstpage.ChartPoint;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.location.LocationSummaryBuilder;
import com.talnodex.report.view.BarEntry;
import com.talnodex.report.view.ChartData;
import com.talnodex.report.view.ValueFormatter;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.util.cache.NetManager;
import com.talnodex.waiqin.R;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class GPSCollectChartLoadTask extends CancelCleanupTask<Void, Void, HashMap<String, Object>> {

    final GPSCollectChartActivity activity;

    GPSCollectChartLoadTask(GPSCollectChartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected HashMap<String, Object> doInBackground(Void... params) {
        return buildResult(params);
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> hashMap) {
        showResult(hashMap);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (!activity.isLoading()) {
            activity.showLoading(StringResources.getString(R.string.zhengzaishuaxinshuju___));
        }
    }

    /**
     * Sets activity.counters to the waiting, completed and not-visited counts and stores a copy
     * under TITLE. It expects a non-null orgCodes, which buildResult supplies.
     */
    private void fillTitleCounts(HashMap<String, Object> data, List<PointStatus> visitPoint, ArrayList<String> orgCodes)
            throws IOException, JSONException {
        // 调用接口获取轨迹拜访状态
        JSONObject todayDataJson = new JSONObject();
        todayDataJson.put("type", "v40ReportLocation");
        String todayDataUrl = ApiConfig.getReportUrl("reportLocation");
        RequestParams todayDataRequestParams = new RequestParams();
        todayDataRequestParams.put("userStr", todayDataJson.toString());
        List<VisitLocation> visitLocations = NetManager.getCacheQueryList(AppHttpClient
                .request(true, todayDataUrl, todayDataRequestParams), "report_visit", VisitLocation.class);

        if (visitLocations != null && visitLocations.size() > 0) {
            List<VisitLocation> visitLocationsData = visitLocations;
            // 如果呈现的是部门或成员角色的轨迹，orgCodes代表已选中的部门或成员的编码列表

            if (orgCodes != null && orgCodes.size() > 0) {
                List<VisitLocation> visitLocationsDataTemp = new ArrayList<>();
                for (VisitLocation visitLocation : visitLocations) {
                    String empCode = visitLocation.getCode();
                    if (orgCodes.contains(empCode)) {
                        visitLocationsDataTemp.add(visitLocation);
                    }
                }
                visitLocationsData = visitLocationsDataTemp;
            }

            int waitVisitCount = 0;
            int visitCompletedCount = 0;
            int noVisitCount = 0;

            // Status 0 counts as waiting, 1 as completed and 2 as not visited; any other status is
            // not counted.
            for (VisitLocation visitLocation : visitLocationsData) {
                String status = visitLocation.getStatus();
                if ("0".equals(status)) {
                    waitVisitCount++;
                } else if ("1".equals(status)) {
                    visitCompletedCount++;
                } else if ("2".equals(status)) {
                    noVisitCount++;
                }
            }
            // Matching points beyond the number of visit records count as not visited: with 10
            // matching points and 7 visit records, 3 are added to the not-visited count.
            if (visitPoint != null && visitPoint.size() > 0) {
                int size = visitPoint.size();
                int noTrackTotalCount = 0;
                for (int i = 0; i < size; i++) {
                    String empCode = visitPoint.get(i).getCode();
                    if (orgCodes.contains(empCode)) {
                        noTrackTotalCount++;
                    }
                }
                int visitCount = visitLocationsData.size();
                if (noTrackTotalCount > visitCount) {
                    noVisitCount += noTrackTotalCount - visitCount;
                }
            }

            activity.counters[0] = waitVisitCount;
            activity.counters[1] = visitCompletedCount;
            activity.counters[2] = noVisitCount;
        } else {
            // 所有人都未签到
            if (visitPoint != null && visitPoint.size() > 0) {
                int size = visitPoint.size();
                int noTrackTotalCount = 0;
                for (int i = 0; i < size; i++) {
                    String empCode = visitPoint.get(i).getCode();
                    if (orgCodes.contains(empCode)) {
                        noTrackTotalCount++;
                    }
                }
                activity.counters[0] = 0;
                activity.counters[1] = 0;
                activity.counters[2] = noTrackTotalCount;
            } else {
                activity.counters[0] = 0;
                activity.counters[1] = 0;
                activity.counters[2] = 0;
            }
        }
        // Members with no record at all are folded into not visited. With 12 codes and counts 2,
        // 3, 4, the sum of 9 falls short, so the third counter becomes 12 - 2 - 3 = 7.
        int allCount = activity.counters[0] + activity.counters[1] + activity.counters[2];
        if (allCount < orgCodes.size()) {
            activity.counters[2] = orgCodes.size() - activity.counters[0] - activity.counters[1];
        }
        // Stores a fresh array, so later writes to activity.counters do not change the TITLE
        // entry.
        data.put("TITLE", new int[]{activity.counters[0], activity.counters[1], activity.counters[2]});
    }

    /**
     * 当日轨迹
     * 柱状图下面部门或用户是否有灰色区域
     * 表格形式的每个部门下的员工的信息
     */
    private List<PointStatus> loadTodayLocations(HashMap<String, Object> data, ArrayList<String> orgCodes)
            throws IOException, JSONException {
        List<PointStatus> visitPoint = null;
        JSONObject todayDataJson = new JSONObject();
        String todayDataUrl = "";
        // Chooses the request type and URL by period; any other period leaves the JSON without a
        // type and the URL empty.
        if (ReportFilter.TODAY.equals(activity.reportParams.time)) {
            todayDataJson.put("type", "locationToday");
            todayDataUrl = ApiConfig.getReportUrl("locationToday");
        } else if (ReportFilter.WEEK.equals(activity.reportParams.time)) {
            todayDataJson.put("type", "locationWeek");
            todayDataUrl = ApiConfig.getReportUrl("locationWeek");
        } else if (ReportFilter.MONTH.equals(activity.reportParams.time)) {
            todayDataJson.put("type", "locationMonth");
            todayDataUrl = ApiConfig.getReportUrl("locationMonth");
        } else if (ReportFilter.LAST_MONTH.equals(activity.reportParams.time)) {
            todayDataJson.put("type", "locationLastMonth");
            todayDataUrl = ApiConfig.getReportUrl("locationLastMonth");
        }

        RequestParams todayDataRequestParams = new RequestParams();
        todayDataRequestParams.put("userStr", todayDataJson.toString());
        List<PointStatus> visitPointTemp = NetManager.getCacheQueryList(AppHttpClient
                .request(true, todayDataUrl, todayDataRequestParams), "report_visit", PointStatus.class);

        // 如果呈现的是部门或成员角色的轨迹，orgCodes代表已选中的部门或成员的编码列表
        if (visitPointTemp != null && visitPointTemp.size() > 0) {
            visitPoint = new ArrayList<>();
            // An empty orgCodes keeps every returned point.
            if (orgCodes != null && orgCodes.size() > 0) {
                for (PointStatus pointStatus : visitPointTemp) {
                    if (orgCodes.contains(pointStatus.getCode())) {
                        visitPoint.add(pointStatus);
                    }
                }
            } else {
                visitPoint = visitPointTemp;
            }

            // Keyed by code, so for a duplicate code the later point replaces the earlier one.
            HashMap<String, PointStatus> map = new HashMap<>();
            for (PointStatus location : visitPoint) {
                map.put(location.getCode(), location);
            }

            // buildResult has already ensured a presenter exists before this runs.
            List<SummaryTable> summaryTables = activity.presenter.buildSummaryTables(map);

            if (summaryTables != null && summaryTables.size() > 0) {
                List<SummaryTable> grayDatas;
                // An owner with at least two tables ranks every row after the first; otherwise
                // only the first row is ranked. Both branches are subList views of summaryTables.
                if (activity.reportParams.isOwner && summaryTables.size() >= 2) {
                    grayDatas = summaryTables.subList(1, summaryTables.size());
                } else {
                    grayDatas = summaryTables.subList(0, 1);
                }
                ChartData chartData = new ChartData(false);
                ArrayList<String> titles = new ArrayList<>();
                ArrayList<String> grays = new ArrayList<>();
                ArrayList<Integer> grayNum = new ArrayList<>();
                for (SummaryTable grayData : grayDatas) {
                    int length = ("" + grayData.getEmployeeCount()).length();
                    // Name and count share a 12-character title budget. A count of 35 has 2
                    // digits, so (12 - 2) / 2 = 5 name characters are kept, and a longer name
                    // becomes its first 5 characters plus "...".
                    int canuseLength = (12 - length) / 2;
                    String title;
                    if (grayData.getName().length() > canuseLength) {
                        title = grayData.getName().substring(0, canuseLength) + "...";
                    } else {
                        title = grayData.getName();
                    }
                    // Rows of type 0 also show the employee count in brackets, for example (35).
                    if (grayData.getType().equals("0")) {
                        title += "(" + grayData.getEmployeeCount() + ")";
                    }
                    titles.add(title);
                    // A "---" gray point shows as an empty label, while the numeric list still
                    // gets whatever parseIntValue returns for it.
                    grays.add("---".equals(grayData.getGrayPoint()) ? "" : grayData.getGrayPoint());
                    grayNum.add(activity.parseIntValue(grayData.getGrayPoint()));
                }
                // The single bar always comes from the first table, whichever rows were ranked.
                SummaryTable grayData = summaryTables.get(0);
                ArrayList<BarEntry> barEntries = new ArrayList<>();
                BarEntry barEntry = new BarEntry(activity.parseIntValue(grayData.getGrayPoint()), Color.parseColor("#c1ccd9"));
                barEntries.add(barEntry);
                chartData.setBarEntries(barEntries);
                chartData.setTitles(titles);
                chartData.setValueLabels(grays);
                chartData.setValues(grayNum);
                data.put("GRAYRANKING", chartData);
                // Every table, the first included, is stored for the table view.
                data.put("PERLOCATIONRATE", summaryTables);
            }
        } else {
            // With no points, the response list is returned as is, whether null or empty, and no
            // chart keys are added.
            visitPoint = visitPointTemp;
        }
        return visitPoint;
    }

    private void loadGrayTrend(HashMap<String, Object> data) throws IOException, ParseException, JSONException {
        List<DayGrayPercent> result = null;

        // 调用接口获取页面灰色轨迹折线图
        JSONObject trajectoryJson = new JSONObject();
        String trajectoryUrl = "";
        // buildResult never routes TODAY here; any other period outside these three leaves the
        // JSON without a type and the URL empty.
        if (ReportFilter.WEEK.equals(activity.reportParams.time)) {
            trajectoryJson.put("type", "grayTrendWeek");
            trajectoryUrl = ApiConfig.getReportUrl("grayTrendWeek");
        } else if (ReportFilter.MONTH.equals(activity.reportParams.time)) {
            trajectoryJson.put("type", "grayTrendMonth");
            trajectoryUrl = ApiConfig.getReportUrl("grayTrendMonth");
        } else if (ReportFilter.LAST_MONTH.equals(activity.reportParams.time)) {
            trajectoryJson.put("type", "grayTrendLastMonth");
            trajectoryUrl = ApiConfig.getReportUrl("grayTrendLastMonth");
        }

        RequestParams trajectoryRequestParams = new RequestParams();
        trajectoryRequestParams.put("userStr", trajectoryJson.toString());
        List<DeptDayData> trajectories = NetManager.getCacheQueryList(AppHttpClient
                .request(true, trajectoryUrl, trajectoryRequestParams), "report_visit",
                DeptDayData.class);

        if (trajectories != null && trajectories.size() > 0) {
            // For a department, picks the entry whose dept code equals reportParams.code; if none
            // matches, result stays null and no GRAYTREND is stored. Otherwise the first entry is
            // used.
            if (activity.reportParams.isDept) {
                for (DeptDayData deptDayGrayPercent : trajectories) {
                    if (activity.reportParams.code.equals(deptDayGrayPercent.getDeptCode())) {
                        result = deptDayGrayPercent.getData();
                        break;
                    }
                }
            } else {
                result = trajectories.get(0).getData();
            }
        }

        if (result != null && result.size() > 0) {
            List<ChartPoint> mTrajectoryEntries = activity.buildChartEntries(result);

            ChartData mTrajectoryChartData = new ChartData(true);
            mTrajectoryChartData.setColor(SOSApplication.getInstance().getResources().getColor(R.color.report_visit));
            mTrajectoryChartData.setShowLine(true);

            ArrayList<String> titles = new ArrayList<>();
            ArrayList<String> grays = new ArrayList<>();
            ValueFormatter mFormatter = new GrayTrendFormatter(activity);
            if (mFormatter != null) {
                mTrajectoryChartData.setFormatter(mFormatter);
            }
            ArrayList<Boolean> boolList = new ArrayList<>();
            ArrayList<Float> grayNum = new ArrayList<>();
            int size = mTrajectoryEntries.size();
            for (int index = 0; index < size; index++) {
                ChartPoint chartPoint = mTrajectoryEntries.get(index);

                titles.add(chartPoint.label);
                // Labels keep the raw value, formatted to one decimal place by GrayTrendFormatter.
                grays.add(mTrajectoryChartData.getFormatter().format(chartPoint.value));
                grayNum.add(chartPoint.value);

                boolean isHighlight = chartPoint.highlighted;
                // 上一个是高亮显示，这一个不是高亮显示
                if (isHighlight && index > 0) {
                    boolList.set(index - 1, true);
                    boolList.add(false);
                } else {
                    boolList.add(false);
                }
            }
            mTrajectoryChartData.setTitles(titles);
            mTrajectoryChartData.setValueLabels(grays);
            mTrajectoryChartData.setHighlights(boolList);

            // Guards Collections.max, which throws on an empty list.
            if (grayNum.size() > 0) {
                ArrayList<Integer> grayNewValue = new ArrayList<>();
                Float maxValue = Collections.max(grayNum);
                for (Float grayValue : grayNum) {
                    // Scales each value against the maximum, which maps to 1000, and truncates:
                    // 2.0, 4.0, 3.0 give 500, 1000, 750. If every value is 0, 0/0 is NaN and the
                    // cast yields 0.
                    grayNewValue.add((int) ((double) grayValue.floatValue() / maxValue.floatValue() * 1000.0));
                }
                int totalValue = 0;
                for (Integer finalGrayValue : grayNewValue) {
                    totalValue += finalGrayValue;
                }
                // Takes the integer average of the scaled values, 2250 / 3 = 750 in the example;
                // an average of 0 adds no bar.
                int value = totalValue / grayNewValue.size();
                if (value > 0) {
                    ArrayList<BarEntry> barEntries = new ArrayList<>();
                    int totalColorValue = 0;
                    for (ChartPoint chartPoint : mTrajectoryEntries) {
                        // Sums the raw values and truncates the running total at each step, so 2.5
                        // then 3.7 gives 2 then 5. For 2.0, 4.0, 3.0 the average label is 9 / 3 =
                        // 3.
                        totalColorValue = (int) (chartPoint.value + totalColorValue);
                    }
                    String averageStr = String.valueOf(totalColorValue / mTrajectoryEntries.size());
                    BarEntry barEntry = new BarEntry(value, Color.parseColor("#78C750"), averageStr);
                    barEntries.add(barEntry);
                    if (barEntries.size() > 0) {
                        mTrajectoryChartData.setBarEntries(barEntries);
                    }
                }
                // The chart plots the scaled values while the labels show the raw ones.
                mTrajectoryChartData.setValues(grayNewValue);
            }
            data.put("GRAYTREND", mTrajectoryChartData);
        }
    }

    protected HashMap<String, Object> buildResult(Void[] params) {
        // A cancelled task returns null without sending any request.
        if (isCancelled()) {
            return null;
        }
        // Recreates the presenter when it is missing or has no condition, bound to the activity's
        // handler and current reportParams.
        if (activity.presenter == null || activity.presenter.getCondition() == null) {
            activity.presenter = new LocationSummaryBuilder(activity.handler, activity.reportParams);
        }
        // The department menu is built once from the application's organizations and kept on
        // reportParams.
        if (activity.reportParams.departmentMenuItem == null) {
            activity.reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false, SOSApplication.getInstance().getOrganizations());
        }
        HashMap<String, Object> data = new HashMap<>();
        try {
            // 获取根据部门编码级联查询子部门
            List<Organization> organization = OrganizationUtils.collectDescendants(activity.reportParams.code, null,
                    SOSApplication.getInstance().getOrganizations());
            List<PointStatus> visitPoint;
            ArrayList<String> orgCodes = new ArrayList<>();
            if (organization != null && organization.size() > 0) {
                for (Organization organizationT : organization) {
                    orgCodes.add(organizationT.getCode());
                }
            }
            // add code
            if (!ApiConfig.isAdminOrOwner() && !orgCodes.contains(UserInfo.getUserInfo().getEmpCode())) {
                orgCodes.add(UserInfo.getUserInfo().getEmpCode());
            }
            // Runs first because fillTitleCounts needs the point list it returns.
            visitPoint = loadTodayLocations(data, orgCodes);

            // 当日响应title数据
            if (ReportFilter.TODAY.equals(activity.reportParams.time)) {
                fillTitleCounts(data, visitPoint, orgCodes);
            }

            // 当页面标签是本周或月累计时
            if (!ReportFilter.TODAY.equals(activity.reportParams.time)) {
                loadGrayTrend(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    protected void showResult(HashMap<String, Object> hashMap) {
        super.onPostExecute(hashMap);
        if (hashMap != null) {
            if (activity.chartFragment != null && !activity.chartFragment.isDetached()) {
                activity.chartFragment.refreshData(hashMap, activity.reportParams);
            }
            if (activity.tableFragment != null && !activity.tableFragment.isDetached()) {
                // Unlike the electric fence task, the table fragment here gets the whole result
                // map.
                activity.tableFragment.refreshData(hashMap, activity.reportParams);
            }
            activity.switchFragment();
        } else {
            activity.hideCurrentFragment();
        }
        activity.dismissLoading();
    }
}
