/*
 * Loads a customer-level report off the main thread and hands the result to the activity's chart
 * and table fragments. One JSON filter is built from the activity's report parameters and posted
 * to two services in turn. The history service returns per-date level rows, which become the trend
 * chart, the all-customers summary and the selected-level summary. The detail service returns
 * per-organisation rows, which become the table rows and the pie. Both steps write into one result
 * map keyed "DAYSTREND", "LEVEL", "PIEDATA" and "MAIN", and the pie step reuses the all-customers
 * summary that the trend step returns.
 */
package com.talnodex.report;

import android.graphics.Color;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.net.RequestParams;
import com.talnodex.entity.DeptStatistics;
import com.talnodex.entity.LevelCountStat;
import com.talnodex.entity.LevelNum;
import com.talnodex.entity.OrgLevelStat;
import com.talnodex.report.firstpage.ChartPoint;
import com.talnodex.report.model.CustomerLevel;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.customer.CustomerLevelReportHelper;
import com.talnodex.report.view.BarEntry;
import com.talnodex.report.view.ChartData;
import com.talnodex.report.view.PieSlice;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.StatsFormatter;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.util.cache.NetManager;
import com.talnodex.waiqin.R;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CustomLevelPieTask extends CancelCleanupTask<Void, Void, HashMap<String, Object>> {

    /**
     * Owning screen; this task reads its reportParams, presenter and fragments, and fills in the
     * presenter and department menu when they are missing.
     */
    final CustomLevelPieActivity activity;

    CustomLevelPieTask(CustomLevelPieActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!activity.isLoading()) {
            activity.showLoading(StringResources.getString(R.string.zhengzaishuaxinshuju___));
        }
    }

    @Override
    protected HashMap<String, Object> doInBackground(Void... arg0) {
        return buildData(arg0);
    }

    /**
     * Returns null only when the task was cancelled before any work; otherwise it returns a map
     * holding whatever entries the stages managed to add. Each stage has its own try/catch, so an
     * exception in one is printed and the next stage still runs.
     */
    protected HashMap<String, Object> buildData(Void... arg0) {
        HashMap<String, Object> data = null;
        if (!isCancelled()) {
            // fillPieData needs a presenter for buildEntryList, so one is created when absent; a
            // presenter without a filter is replaced as well.
            if (activity.presenter == null || activity.presenter.getFilter() == null) {
                activity.presenter = new CustomerLevelReportHelper(null, activity.reportParams);
            }
            // Builds the root department menu from the app's organisations when none has been set
            // yet.
            if (activity.reportParams.departmentMenuItem == null) {
                activity.reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false, SOSApplication.getInstance().getOrganizations());
            }

            data = new HashMap<>();

            // One JSON object is shared by both requests, and each request sets its own "type"
            // just before serialising, so the second request replaces the first one's value. If
            // building fails, params stays null; both stages then throw on put, and each exception
            // is caught.
            JSONObject params = null;
            try {
                params = buildRequestParams();
            } catch (Exception e) {
                e.printStackTrace();
            }

            DeptStatistics allEntry = null;
            try {
                // allEntry is the all-customers summary for the latest date. It stays null when
                // this stage throws or the service returns no rows, and in that case the pie is
                // built from the first organisation row instead.
                allEntry = fillTrendData(data, params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                fillPieData(data, params, allEntry);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Posts the filter to the detail service, groups the returned rows by organisation, then turns
     * row 0's per-level counts into pie series with whole-number percents, colours and drawable
     * slices. Nothing is added to data when the response has no rows.
     */
    private void fillPieData(HashMap<String, Object> data, JSONObject params, DeptStatistics allEntry) throws IOException, JSONException {
        String action = ApiConfig.getReportUrl("custRptHisDetailService");
        params.put("type", "V40CustRptHisDetailService");
        RequestParams p = new RequestParams();
        p.put("userStr", params.toString());
        String response = com.talnodex.net.AppHttpClient.request(true, action, p);

        List<OrgLevelStat> dept_users = NetManager.getCacheQueryList(
                response,
                "report_visit",
                OrgLevelStat.class, true);

        if (dept_users != null && dept_users.size() > 0) {
            for (OrgLevelStat userStat : dept_users) {
                // Turns each row's level code into its display name through customerlevelsMap; a
                // code missing from the map leaves the level null.
                String level = activity.reportParams.customerlevelsMap.get(userStat.getDCode());
                userStat.setLevel(level);
            }

            // 先按组织结构分组
            LinkedHashMap<String, DeptStatistics> entryMap = new LinkedHashMap<>();
            // For each organisation, increaseNum is summed over every row, but level counts and
            // numAll come only from rows whose isLastDate is "1". Example: rows (all 5, inc 1,
            // last "0") and (all 6, inc 2, last "1") give numNew 3 and numAll 6.
            for (OrgLevelStat userStat : dept_users) {
                String orgName = userStat.getOrgCode();
                if (!entryMap.containsKey(orgName)) {
                    DeptStatistics deptEntry = new DeptStatistics();
                    deptEntry.setCode(userStat.getOrgCode());
                    // 使用IncreaseNum
                    deptEntry.setNumNew(userStat.getIncreaseNum());
                    if ("1".equals(userStat.getIsLastDate())) {
                        deptEntry.addLevelCount(userStat.getLevel(), userStat.getAllNum());
                        deptEntry.setNumAll(userStat.getAllNum());
                    }
                    entryMap.put(orgName, deptEntry);
                } else {
                    DeptStatistics deptEntry = entryMap.get(orgName);
                    deptEntry.setNumNew(deptEntry.getNumNew() + userStat.getIncreaseNum());
                    if ("1".equals(userStat.getIsLastDate())) {
                        deptEntry.addLevelCount(userStat.getLevel(), userStat.getAllNum());
                        deptEntry.setNumAll(userStat.getAllNum() + deptEntry.getNumAll());
                    }
                }
            }

            // The presenter turns the grouped map into the row list that is stored under "MAIN".
            List<DeptStatistics> entryList = activity.presenter.buildEntryList(entryMap, true);

            // The overall summary goes first, so row 0, which feeds the pie below, is the
            // all-customers total whenever the trend stage produced one.
            if (allEntry != null) {
                entryList.add(0, allEntry);
            }

            List<LevelNum> levelNums = entryList.get(0).getLevelNums();
            ArrayList<PieSerie> pieData = new ArrayList<>();
            int sum = 0;
            int p_sum = 100;
            for (int i = 0; i < levelNums.size(); i++) {
                LevelNum levelNum = levelNums.get(i);
                PieSerie serie = new PieSerie();
                String lev = levelNum.getLevel();
                serie.setName(lev);
                // The series for the level the user currently has selected gets the selected flag,
                // which is passed on to its PieSlice below.
                if (activity.reportParams.customerlevel.equals(lev)) { // 当前的客户级别
                    serie.setIsSelected(true);
                }
                sum = sum + levelNum.getNum();
                serie.setNum(levelNum.getNum());
                pieData.add(serie);
            }
            if (sum != 0) {
                int pieSize = pieData.size();
                for (int i = 0; i < pieSize; i++) {
                    PieSerie serie = pieData.get(i);
                    // The share is computed in float, then rounded half-up to a whole percent
                    // (setScale mode 4).
                    BigDecimal share = new BigDecimal(String.valueOf(100 * ((serie.getNum() * 1.0f) / (sum * 1.0f))));
                    int per_final = share.setScale(0, 4).intValue();
                    p_sum -= per_final;
                    serie.setPercent(per_final);
                }
                // Rounding can leave the total off 100, so the difference is added to or taken
                // from the first series. Example: counts 1, 1, 1 give 33.3 each; 33+33+33 = 99, so
                // the first becomes 34.
                int total_sum = 0;

                for (PieSerie serie : pieData) {
                    total_sum = serie.getPercent() + total_sum;
                }
                if (total_sum < 100) {
                    PieSerie serie = pieData.get(0);
                    serie.setPercent(serie.getPercent() + (100 - total_sum));
                } else if (total_sum > 100) {
                    PieSerie serie = pieData.get(0);
                    serie.setPercent(serie.getPercent() - (total_sum - 100));
                }
            } else {
                int pieSize = pieData.size();
                for (int i = 0; i < pieSize; i++) {
                    PieSerie serie = pieData.get(i);
                    serie.setPercent(0);
                }
            }
            // Colours are assigned by series index before zero-percent series are dropped, so each
            // slice keeps the colour of its series in pieData.
            int[] colors = StatsFormatter.buildPalette(pieData.size());
            int pieSize = pieData.size();
            for (int i = 0; i < pieSize; i++) {
                PieSerie pieSerie = pieData.get(i);
                pieSerie.setColor(colors[i]);
            }

            //构加载到饼图上数据
            ArrayList<PieSlice> pieSlices = new ArrayList<>();
            int nS = pieData.size();
            for (int i = 0; i < nS; i++) {
                int percent = pieData.get(i).getPercent();
                // Only series with a positive percent become slices, so a slice's position can
                // differ from its series' position in pieData.
                if (percent > 0) {
                    pieSlices.add(new PieSlice(percent * 1.0f, pieData.get(i).getColor(), pieData.get(i).isSelected()));
                }
            }

            // PIEDATA is a two-item list: the series list at index 0 and the slices at index 1.
            ArrayList<Object> pieDy = new ArrayList<>();
            pieDy.add(pieData);
            pieDy.add(pieSlices);

            data.put("PIEDATA", pieDy);
            data.put("MAIN", entryList);
        }
    }

    /**
     * Posts the filter to the history service and builds the trend chart, the all-customers
     * summary for the latest date and, when a single level is selected, that level's summary.
     * Returns the all-customers summary, or null when the response has no rows, in which case data
     * gains no entries.
     */
    private DeptStatistics fillTrendData(HashMap<String, Object> data, JSONObject params) throws IOException, ParseException, JSONException {
        DeptStatistics allEntry;
        String action = ApiConfig.getReportUrl("custRptHisService");
        params.put("type", "v40CustRptHisService");
        RequestParams p = new RequestParams();
        p.put("userStr", params.toString());
        String response = com.talnodex.net.AppHttpClient.request(true, action, p);

        List<LevelCountStat> dept_users = NetManager.getCacheQueryList(
                response,
                "report_visit",
                LevelCountStat.class, true);

        if (dept_users != null && dept_users.size() > 0) {
            ArrayList<CustomerLevel> customerlevels = activity.reportParams.customerlevels;
            // Maps each date to its summed allNum, in the order dates first appear in the
            // response; this map feeds the trend line.
            LinkedHashMap<String, Integer> nums_map = new LinkedHashMap<>();
            // Unless "all" is selected, only rows whose level code matches the selected level's
            // name are summed. Example: rows (d1, A, 3), (d1, B, 4), (d2, A, 5) with A selected
            // give {d1:3, d2:5}; with "all" they give {d1:7, d2:5}.
            if (!StringResources.getString(R.string.quanbu).equals(activity.reportParams.customerlevel)) {
                String customerlevelcode = "-NaN-";
                for (CustomerLevel customerLevel : activity.reportParams.customerlevels) {
                    if (customerLevel.getLevel().equals(activity.reportParams.customerlevel)) {
                        customerlevelcode = customerLevel.getCode();
                        break;
                    }
                }
                for (LevelCountStat levelCountStat : dept_users) {
                    String c_level = levelCountStat.getCLevel();
                    if (customerlevelcode.equals(c_level)) {
                        String countDate = levelCountStat.getCountDate();
                        if (nums_map.get(countDate) == null) {
                            nums_map.put(countDate, levelCountStat.getAllNum());
                        } else {
                            int nums = nums_map.get(countDate);
                            nums_map.put(countDate, levelCountStat.getAllNum() + nums);
                        }
                    }
                }
            } else {
                for (LevelCountStat levelCountStat : dept_users) {
                    String countDate = levelCountStat.getCountDate();
                    if (nums_map.get(countDate) == null) {
                        nums_map.put(countDate, levelCountStat.getAllNum());
                    } else {
                        int nums = nums_map.get(countDate);
                        nums_map.put(countDate, levelCountStat.getAllNum() + nums);
                    }
                }
            }

            DeptStatistics chkEntry = null;  // 选中级别的汇总
            allEntry = null; // 全部客户的汇总
            // The last row's date is taken as the snapshot date. Rows on that date supply the
            // totals and level counts, while increaseNum is summed over every row. Because the
            // list is non-empty, allEntry is always created in the first pass.
            String date_last = dept_users.get(dept_users.size() - 1).getCountDate();
            for (int i = dept_users.size() - 1; i >= 0; i--) {
                LevelCountStat userStat = dept_users.get(i);
                if (allEntry == null) {
                    allEntry = new DeptStatistics();
                    allEntry.setName(StringResources.getString(R.string.quanbu));
                }
                if (date_last.equals(userStat.getCountDate())) {
                    // Level names are filled in here only for snapshot-date rows, and the
                    // selected-level loop below reuses them.
                    String s = activity.reportParams.customerlevelsMap.get(userStat.getCLevel());
                    userStat.setLevel(s);
                    allEntry.setNumAll(allEntry.getNumAll() + userStat.getAllNum());
                    allEntry.addLevelCount(userStat.getLevel(), userStat.getAllNum());
                }
                allEntry.setNumNew(allEntry.getNumNew() + userStat.getIncreaseNum());
            }
            if (!StringResources.getString(R.string.quanbu).equals(activity.reportParams.customerlevel)) { //若选中某一类客户
                String customerlevelcode = "-NaN-";
                for (CustomerLevel customerLevel : activity.reportParams.customerlevels) {
                    if (customerLevel.getLevel().equals(activity.reportParams.customerlevel)) {
                        customerlevelcode = customerLevel.getCode();
                        break;
                    }
                }
                for (int i = dept_users.size() - 1; i >= 0; i--) {
                    LevelCountStat userStat = dept_users.get(i);
                    if (customerlevelcode.equals(userStat.getCLevel())) {
                        if (chkEntry == null) {
                            chkEntry = new DeptStatistics();
                            // The selected-level summary gets the same "all" label as the overall
                            // one.
                            chkEntry.setName(StringResources.getString(R.string.quanbu));
                        }
                        if (date_last.equals(userStat.getCountDate())) {
                            // Added up, so several rows on the snapshot date sharing the chosen
                            // level all count towards the total.
                            chkEntry.setNumAll(chkEntry.getNumAll() + userStat.getAllNum());
                            chkEntry.addLevelCount(userStat.getLevel(), userStat.getAllNum());
                        }
                        chkEntry.setNumNew(chkEntry.getNumNew() + userStat.getIncreaseNum());
                    }
                }
            }

            // LEVEL is null when "all" is selected or when no row matched the chosen level.
            data.put("LEVEL", chkEntry);
            if (allEntry != null) {
                // Copies each configured level's snapshot count into allEntry's level list, in
                // configured order, skipping the "all" entry.
                for (CustomerLevel customerLevel : activity.reportParams.customerlevels) {
                    String level = customerLevel.getLevel();
                    if (!StringResources.getString(R.string.quanbu).equals(level)) {
                        allEntry.addLevelNum(level, allEntry.getLevelCount(level));
                    }
                }
            }

            // The activity turns the date map into chart points that carry labels, values and
            // highlight flags.
            List<ChartPoint> chatPoints = activity.toChartEntries(nums_map);
            ChartData chartData = new ChartData(true);
            chartData.setLineColor(SOSApplication.getInstance().getResources().getColor(R.color.report_visit));
            chartData.setShowLabels(true);
            ArrayList<String> labels = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            ArrayList<Boolean> highlighted2 = new ArrayList<Boolean>();
            ArrayList<Float> highlighted3 = new ArrayList<Float>();

            OneDecimalFormatter fmt = new OneDecimalFormatter(activity);
            if (fmt != null) {
                chartData.setValueFormatter(fmt);
            }


            int length = chatPoints.size();
            for (int i = 0; i < length; i++) {
                ChartPoint point = chatPoints.get(i);
                labels.add(point.label);
                values.add(chartData.getValueFormatter().format(point.value));
                highlighted3.add(point.value);
                // A highlighted point flags the point before it rather than itself: the previous
                // flag is set to true and this one is added as false. Example: three points with
                // point 2 highlighted give [false, true, false]. A highlight on point 0 is
                // ignored.
                if (point.highlighted && i > 0) {
                    highlighted2.set(i - 1, true);
                    highlighted2.add(false);
                } else {
                    highlighted2.add(false);
                }
            }
            chartData.setXLabels(labels);
            chartData.setValueLabels(values);
            chartData.setHighlights(highlighted2);

            // Each value is scaled out of 1000 against the largest value and truncated, so 5 and
            // 10 give 500 and 1000, with an average of 750. When every value is 0 the division
            // gives NaN, which casts to 0, so the average is 0 and no average line is added.
            if (highlighted3.size() > 0) {
                ArrayList<Integer> highlighted = new ArrayList<Integer>();
                float maxvlue = Collections.max(highlighted3);
                for (float num : highlighted3) {
                    double v = ((double) num / maxvlue) * 1000;
                    highlighted.add((int) v);
                }
                int sum = 0;
                for (int i : highlighted) {
                    sum = sum + i;
                }

                int avg_value = sum / highlighted.size();
                if (avg_value > 0) {
                    ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();
                    int total = 0;
                    for (ChartPoint chartPoint : chatPoints) {
                        total = (int) (total + chartPoint.value);
                    }
                    // The average line sits at the scaled mean but is labelled with the integer
                    // mean of the raw values: 5 and 10 give a line at 750 labelled 7.
                    int i = total / chatPoints.size();
                    BarEntry barEntry = new BarEntry(avg_value, Color.parseColor("#78C750"), String.valueOf(i));
                    barEntries.add(barEntry);

                    if (barEntries.size() > 0) {
                        chartData.setAverageLines(barEntries);
                    }
                }
                chartData.setScaledValues(highlighted);
            }

            data.put("DAYSTREND", chartData);
        } else {
            allEntry = null;
        }
        return allEntry;
    }

    /**
     * Builds the shared filter. deptCode is added only when a department is chosen. Yesterday,
     * week and month map to fixed dateType tokens, last month to a month string from DateUtils2,
     * and a history month to the stored value. Any other time value leaves dateType out.
     */
    private JSONObject buildRequestParams() throws JSONException {
        JSONObject params = new JSONObject();
        if (activity.reportParams.isDept) {
            params.put("deptCode", activity.reportParams.code);
        }

        if (ReportFilter.YEST.equals(activity.reportParams.time)) {
            params.put("dateType", "yesterday");
        } else if (ReportFilter.WEEK.equals(activity.reportParams.time)) {
            params.put("dateType", "IW");
        } else if (ReportFilter.MONTH.equals(activity.reportParams.time)) {
            params.put("dateType", "MM");
        } else if (ReportFilter.LAST_MONTH.equals(activity.reportParams.time)) {
            params.put("dateType", DateUtils2.getLastMonthString());
        } else if (ReportFilter.HISTORY_MONTH.equals(activity.reportParams.time)) {
            params.put("dateType", activity.reportParams.history_month);
        }
        return params;
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> data) {
        showResult(data);
    }

    /**
     * Null data means the task was cancelled before loading, so the current fragment is hidden. In
     * both cases the loading dialog is dismissed at the end.
     */
    protected void showResult(HashMap<String, Object> data) {
        super.onPostExecute(data);
        if (data != null) {
            // Only fragments that exist and are not detached are refreshed, and both receive the
            // same map and parameters.
            if (activity.chartFragment != null && !activity.chartFragment.isDetached()) {
                activity.chartFragment.refreshData(data, activity.reportParams);
            }
            if (activity.tableFragment != null && !activity.tableFragment.isDetached()) {
                activity.tableFragment.refreshData(data, activity.reportParams);
            }
            activity.switchFragment();
        } else {
            activity.hideCurrentFragment();
        }
        activity.dismissLoading();
    }

}
