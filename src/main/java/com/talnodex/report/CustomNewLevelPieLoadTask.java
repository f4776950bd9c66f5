/*
 * Loads the customer-level report off the activity's thread and hands the finished map to the
 * activity's chart and table fragments. loadData builds one JSON filter from the activity's
 * reportParams. fillTrendChart posts that filter for the daily trend line, and fillRankingAndPie
 * then reuses the same object for the per-department ranking and the level pie. Each step stores
 * its ChartData or lists in a shared HashMap under fixed keys, and both read and write state owned
 * by the activity, such as levelPresenter and reportParams. showResult then pushes the map to
 * whichever fragments are still attached and closes the loading indicator.
 */
package com.talnodex.report;

import android.graphics.Color;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.entity.DeptStatistics;
import com.talnodex.entity.LevelCountStat;
import com.talnodex.entity.LevelNum;
import com.talnodex.entity.OrgLevelStat;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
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
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户级别占比分析（一个责任负责两块区域的更新功能）
 */
class CustomNewLevelPieLoadTask extends CancelCleanupTask {

    /**
     * The owning screen: this task reads its reportParams and levelPresenter, may assign both, and
     * calls back into it to build charts and update the UI.
     */
    final CustomNewLevelPieActivity activity;

    CustomNewLevelPieLoadTask(CustomNewLevelPieActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Returns loadData's map, which onPostExecute casts and passes to showResult; the incoming
        // params are not forwarded.
        return loadData();
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((HashMap) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Asks for the indicator only when the activity reports that none is showing, so a reload
        // over a running load does not request it twice.
        if (!activity.isLoading()) {
            activity.showLoading(StringResources.getString(R.string.zhengzaishuaxinshuju___));
        }
    }

    /**
     * Returns null only when the task is already cancelled; otherwise it returns a non-null map,
     * empty if every request fails, so showResult takes its refresh branch rather than hiding the
     * fragment.
     */
    protected HashMap<String, Object> loadData(Void... params) {
        HashMap<String, Object> result = null;
        if (!isCancelled()) {
            // Recreates the presenter when it is missing or has no filter, because
            // fillRankingAndPie calls buildResultList on it.
            if (activity.levelPresenter == null || activity.levelPresenter.getFilter() == null) {
                activity.levelPresenter = new CustomerLevelReportHelper(null, activity.reportParams);
            }

            // Builds the department menu from the application's organization list the first time
            // only; later runs keep the stored menu.
            if (activity.reportParams.departmentMenuItem == null) {
                activity.reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false, SOSApplication
                        .getInstance().getOrganizations());
            }
            result = new HashMap<String, Object>();
            JSONObject rankPie = null;
            // If building the filter throws, rankPie stays null, both fill steps then fail on
            // their first put, their catches absorb it, and the map stays empty.
            try {
                rankPie = buildRequestParams();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Each fill step has its own catch, so a failed trend request still lets the ranking
            // and pie request run. The order matters: the trend step puts its type into the shared
            // JSON first, and the ranking step then overwrites that key.
            try {
                fillTrendChart(result, rankPie);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                fillRankingAndPie(result, rankPie);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Adds deptCode only for department scope and maps the selected period onto dateType; a time
     * matching none of the five filters sends no dateType. Last month sends DateUtils2's computed
     * string, and history month sends the stored history_month value as it is.
     */
    private JSONObject buildRequestParams() throws JSONException {
        JSONObject rankPieJson = new JSONObject();
        if (activity.reportParams.isDept) {
            rankPieJson.put("deptCode", activity.reportParams.code);
        }

        if (ReportFilter.YEST.equals(activity.reportParams.time)) {
            rankPieJson.put("dateType", "yesterday");
        } else if (ReportFilter.WEEK.equals(activity.reportParams.time)) {
            rankPieJson.put("dateType", "IW");
        } else if (ReportFilter.MONTH.equals(activity.reportParams.time)) {
            rankPieJson.put("dateType", "MM");
        } else if (ReportFilter.LAST_MONTH.equals(activity.reportParams.time)) {
            rankPieJson.put("dateType", DateUtils2.getLastMonthString());
        } else if (ReportFilter.HISTORY_MONTH.equals(activity.reportParams.time)) {
            rankPieJson.put("dateType", activity.reportParams.history_month);
        }
        return rankPieJson;
    }

    /**
     * 填充排行榜和饼状图
     */
    private void fillRankingAndPie(HashMap<String, Object> result, JSONObject rankPieJson) throws
            IOException, JSONException {
        // 从服务器获取
        String rankPieUrl = ApiConfig.getReportUrl("custRptHisDetailService");
        // JSONObject.put replaces the type that fillTrendChart set on this shared object, so this
        // request goes out with the detail service type.
        rankPieJson.put("type", "V40CustRptHisDetailService");
        RequestParams rankPieReq = new RequestParams();
        rankPieReq.put("userStr", rankPieJson.toString());
        String rankPieCallBack = AppHttpClient.request(true, rankPieUrl, rankPieReq);
        // Parses the reply into OrgLevelStat rows under the report_visit key; a null or empty list
        // leaves the map without any ranking, pie, MAIN or LEVEL entry.
        List<OrgLevelStat> orgLevelStatList = NetManager.getCacheQueryList(rankPieCallBack, "report_visit",
                OrgLevelStat.class, true);
        if (orgLevelStatList != null && orgLevelStatList.size() > 0) {
            // Fills in each row's level name by looking up its DCode in customerlevelsMap; a code
            // with no entry gives a null level.
            for (OrgLevelStat orgLevelStat : orgLevelStatList) {
                String code = orgLevelStat.getDCode();
                String level = activity.reportParams.customerlevelsMap.get(code);
                orgLevelStat.setLevel(level);
            }

            // Sums rows per organization code across all levels: numNew and numAll accumulate, and
            // addLevelCount records each row's increase under its level. For example, two rows for
            // one org with increases 3 and 2 give numNew 5.
            HashMap<String, DeptStatistics> deptStatisticsHashMap = new HashMap<String, DeptStatistics>();

            for (OrgLevelStat orgLevelStat : orgLevelStatList) {
                String deptCode = orgLevelStat.getOrgCode();

                if (!deptStatisticsHashMap.containsKey(deptCode)) {
                    DeptStatistics deptStatistics = new DeptStatistics();
                    deptStatistics.setCode(orgLevelStat.getOrgCode());
                    deptStatistics.setNumNew(orgLevelStat.getIncreaseNum());
                    deptStatistics.addLevelCount(orgLevelStat.getLevel(), orgLevelStat.getIncreaseNum());
                    deptStatistics.setNumAll(orgLevelStat.getAllNum());
                    deptStatisticsHashMap.put(deptCode, deptStatistics);
                } else {
                    DeptStatistics deptStatistics = deptStatisticsHashMap.get(deptCode);
                    deptStatistics.setNumNew(deptStatistics.getNumNew() + orgLevelStat.getIncreaseNum());
                    deptStatistics.addLevelCount(orgLevelStat.getLevel(), orgLevelStat.getIncreaseNum());
                    deptStatistics.setNumAll(orgLevelStat.getAllNum() + deptStatistics.getNumAll());
                }
            }
            // Runs the same aggregation, but only over rows whose level equals the selected one;
            // the map stays empty when the quanbu string resource is the selection.
            HashMap<String, DeptStatistics> deptLevelHashMap = new HashMap<String, DeptStatistics>();
            if (!StringResources.getString(R.string.quanbu).equals(activity.reportParams.customerlevel)) {
                for (OrgLevelStat orgLevelStat : orgLevelStatList) {
                    // 筛选用户选择的客户级别
                    if (activity.reportParams.customerlevel.equals(orgLevelStat.getLevel())) {
                        String deptCode = orgLevelStat.getOrgCode();
                        if (!deptLevelHashMap.containsKey(deptCode)) {
                            DeptStatistics deptStatistics = new DeptStatistics();
                            deptStatistics.setCode(orgLevelStat.getOrgCode());
                            deptStatistics.setNumNew(orgLevelStat.getIncreaseNum());
                            deptStatistics.addLevelCount(orgLevelStat.getLevel(), orgLevelStat.getIncreaseNum());
                            deptStatistics.setNumAll(orgLevelStat.getAllNum());
                            deptLevelHashMap.put(deptCode, deptStatistics);
                        } else {
                            DeptStatistics deptStatistics = deptLevelHashMap.get(deptCode);
                            deptStatistics.setNumNew(deptStatistics.getNumNew() + orgLevelStat.getIncreaseNum());
                            deptStatistics.addLevelCount(orgLevelStat.getLevel(), orgLevelStat.getIncreaseNum());
                            deptStatistics.setNumAll(orgLevelStat.getAllNum() + deptStatistics.getNumAll());

                        }
                    }
                }
            }
            // The code below treats element 0 of this list as the root department: it feeds the
            // pie, and the department-scope ranking skips it.
            List<DeptStatistics> deptStatisticsList = activity.levelPresenter.buildResultList(deptStatisticsHashMap);
            List<DeptStatistics> deptLevelList = null;
            // 排行榜
            if (!StringResources.getString(R.string.quanbu).equals(activity.reportParams.customerlevel)) {
                deptLevelList = activity.levelPresenter.buildResultList(deptLevelHashMap);
                if (deptLevelList != null && deptLevelList.size() > 0) {
                    List<DeptStatistics> tmp;
                    // In department scope with at least two entries, element 0 is dropped and the
                    // rest are ranked, so a list of four ranks indices 1 to 3; otherwise only
                    // element 0 is kept. subList gives a view backed by the source list.
                    if (activity.reportParams.isDept && deptLevelList.size() >= 2) {
                        tmp = deptLevelList.subList(1, deptLevelList.size()); // 取第二到最后
                    } else {
                        tmp = deptLevelList.subList(0, 1); // 只取第一个
                    }
                    result.put("PERDAYRANKING", activity.buildPieChart(tmp));
                }
            } else {
                if (deptStatisticsList != null && deptStatisticsList.size() > 0) {
                    List<DeptStatistics> tmp;
                    if (activity.reportParams.isDept && deptStatisticsList.size() >= 2) {
                        tmp = deptStatisticsList.subList(1, deptStatisticsList.size()); // 取第二到最后
                    } else {
                        tmp = deptStatisticsList.subList(0, 1); // 只取第一个
                    }
                    result.put("PERDAYRANKING", activity.buildPieChart(tmp));
                }
            }
            // 饼状图
            if (deptStatisticsList != null && deptStatisticsList.size() > 0) {

                // Each per-level count of the root department becomes one series, named by its
                // level and marked selected when it matches the chosen level.
                DeptStatistics rootDept = deptStatisticsList.get(0);
                List<LevelNum> nums = rootDept.getLevelNums();
                ArrayList<PieSerie> pieSeries = new ArrayList<PieSerie>();
                int levelCountSum = 0; // 所有客户级别总数
                for (int i = 0; i < nums.size(); i++) {
                    LevelNum levelNum = nums.get(i);
                    PieSerie pieSerie = new PieSerie();
                    String name = levelNum.getLevel();
                    pieSerie.setName(name);
                    if (activity.reportParams.customerlevel.equals(name)) {
                        pieSerie.setIsSelected(true);
                    }
                    pieSerie.setNum(levelNum.getNum());
                    levelCountSum += levelNum.getNum();
                    pieSeries.add(pieSerie);
                }
                // 由个数计算百分比
                int y = 100; // 总百分比
                // Rounds each share half-up to a whole percent by passing the float's string form
                // into BigDecimal. For example, counts 1, 1 and 1 each give 33.33, which rounds to
                // 33.
                if (levelCountSum != 0) {
                    int size = pieSeries.size();
                    for (int i = 0; i < size; i++) {
                        PieSerie pieSerie = pieSeries.get(i);
                        float percent = (pieSerie.getNum() * 1.0f / (levelCountSum * 1.0f)) * 100;
                        String percentStr = String.valueOf(percent);
                        BigDecimal bigDecimal = new BigDecimal(percentStr);
                        int tempPercent = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        y -= tempPercent;
                        pieSerie.setPercent(tempPercent);
                    }
                    // check
                    int checkPercent = 0;
                    for (PieSerie pie : pieSeries) {
                        checkPercent += pie.getPercent();
                    }
                    if (checkPercent < 100) {
                        PieSerie bigPie = pieSeries.get(0);
                        int diff = 100 - checkPercent;
                        bigPie.setPercent(bigPie.getPercent() + diff);

                    } else if (checkPercent > 100) {
                        PieSerie bigPie = pieSeries.get(0);
                        int diff = checkPercent - 100;
                        bigPie.setPercent(bigPie.getPercent() - diff);

                    }
                } else {
                    // With a zero total, every series gets 0 percent; this avoids dividing by zero
                    // and yields no slices below.
                    int size = pieSeries.size();
                    for (int i = 0; i < size; i++) {
                        PieSerie pieSerie = pieSeries.get(i);
                        pieSerie.setPercent(0);
                    }
                }

                // Colors are assigned by series index from a palette sized to the series count, so
                // each series and its slice share one color.
                int[] colors = StatsFormatter.buildPalette(pieSeries.size());
                int size = pieSeries.size();
                for (int i = 0; i < size; i++) {
                    PieSerie pieSerie = pieSeries.get(i);
                    pieSerie.setColor(colors[i]);
                }

                // 饼状图 组件需要数据
                ArrayList<PieSlice> pieSlices = new ArrayList<PieSlice>();
                // Only positive percents become slices, so the slice list can be shorter than the
                // series list and their indices need not line up.
                int TempSize = pieSeries.size();
                for (int i = 0; i < TempSize; i++) {
                    int percent = pieSeries.get(i).getPercent();
                    if (percent > 0) {
                        PieSlice pieSlice = new PieSlice(1.0f * percent, pieSeries.get(i).getColor(), pieSeries
                                .get(i).isSelected());
                        pieSlices.add(pieSlice);
                    }
                }
                // PIEDATA holds the series at index 0 and the slices at index 1. MAIN carries the
                // full department list, and LEVEL, added only for a specific level, holds whatever
                // buildResultList returned for the filtered map.
                ArrayList<Serializable> chartModel = new ArrayList<Serializable>();
                chartModel.add(pieSeries);
                chartModel.add(pieSlices);
                result.put("PIEDATA", chartModel);
                result.put("MAIN", deptStatisticsList);
                if (!StringResources.getString(R.string.quanbu).equals(activity.reportParams.customerlevel)) {
                    result.put("LEVEL", deptLevelList);
                }
            }
        }
    }

    /**
     * 填充顶部趋势图
     */
    private void fillTrendChart(HashMap<String, Object> result, JSONObject trendJson) throws
            IOException,
            ParseException, JSONException {
        // Accumulates the trend values for the average-bar label below.
        int visitNum = 0;

        ChartData chartModel = null;
        String trendUrl = ApiConfig.getReportUrl("custRptHisService");
        // Sets the trend service type on the JSON shared with fillRankingAndPie; this step runs
        // first, so the later put replaces it.
        trendJson.put("type", "v40CustRptHisService");
        RequestParams trendReq = new RequestParams();
        trendReq.put("userStr", trendJson.toString());

        String trendCallBack = AppHttpClient.request(true, trendUrl, trendReq);
        // Reply rows are per-date level counts; a null or empty list means no DAYSTREND entry is
        // stored.
        List<LevelCountStat> allCountStatList = NetManager.getCacheQueryList(trendCallBack, "report_visit",
                LevelCountStat.class, true);
        if (allCountStatList != null && allCountStatList.size() > 0) {
            ArrayList<CustomerLevel> levelList = activity.reportParams.customerlevels;
            LinkedHashMap<String, Integer> datatrends = new LinkedHashMap<String, Integer>();
            // Keeps this initial value when no configured level name matches the selection, in
            // which case only rows carrying exactly this code would be counted.
            String levelCodes = "-NaN-";
            // With one level selected, looks up its code in the level list and sums increaseNum
            // per countDate for that code only; the LinkedHashMap keeps dates in first-seen order.
            if (!StringResources.getString(R.string.quanbu).equals(activity.reportParams.customerlevel)) {
                for (CustomerLevel customerlevel : activity.reportParams.customerlevels) {
                    if (customerlevel.getLevel().equals(activity.reportParams.customerlevel)) {
                        levelCodes = customerlevel.getCode();
                        break;
                    }
                }
                for (LevelCountStat visitStat : allCountStatList) {
                    if (levelCodes.equals(visitStat.getCLevel())) {
                        String key = visitStat.getCountDate();
                        if (!datatrends.containsKey(key)) {
                            datatrends.put(key, visitStat.getIncreaseNum());
                        } else {
                            int originNum = datatrends.get(key);
                            datatrends.put(key, originNum + visitStat.getIncreaseNum());
                        }
                    }
                }
            } else {
                // For the quanbu selection, every level's increase is summed per date, so rows
                // (day1, 2) and (day1, 3) give day1 = 5.
                for (LevelCountStat visitStat : allCountStatList) {
                    String key = visitStat.getCountDate();
                    if (!datatrends.containsKey(key)) {
                        datatrends.put(key, visitStat.getIncreaseNum());
                    } else {
                        int originNum = datatrends.get(key);
                        datatrends.put(key, originNum + visitStat.getIncreaseNum());
                    }
                }
            }

            List<ChartPoint> items = activity.toChartItems(datatrends);

            chartModel = new ChartData(true);
            int color = SOSApplication.getInstance().getResources()
                    .getColor(R.color.report_visit);
            chartModel.setLineColor(color);
            chartModel.setShowPoints(true);

            // 设置折线陪标注
            ArrayList<String> patitions = new ArrayList<String>();

            // 设置折线图的值
            ArrayList<String> values = new ArrayList<String>();
            PieValueFormatter pieValueFormatter = new PieValueFormatter(activity);
            if (pieValueFormatter != null) {
                chartModel.setValueFormatter(pieValueFormatter);
            }

            // / 特色标注，例如 五个点五个标注，只有给选中的点标注，其余点都不标注
            ArrayList<Boolean> specialPos = new ArrayList<Boolean>();

            ArrayList<Float> allValues = new ArrayList<Float>();
            int idx = 0;
            for (ChartPoint it : items) {
                patitions.add(it.label);
                // The value text is the truncated integer, so 4.9 shows as 4, while allValues
                // keeps the float for scaling.
                values.add(String.valueOf((int) it.value));
                allValues.add(it.value);
                boolean isHighLighted = it.highlighted;
                // A highlighted point sets the flag on the entry before it and appends false for
                // itself, so the marker lands one position earlier; a highlighted first point gets
                // no flag.
                if (isHighLighted && idx > 0) {
                    // 对应于某一天的特殊的点需要加特殊的标注
                    specialPos.set(idx - 1, true);
                    specialPos.add(false);
                } else {
                    specialPos.add(false);
                }
                idx++;
            }

            chartModel.setLabels(patitions);
            chartModel.setValues(values);
            chartModel.setSpecialPositions(specialPos);

            // 计算y轴坐标
            if (allValues.size() > 0) {
                ArrayList<Integer> ordinates = new ArrayList<Integer>();
                Float max = Collections.max(allValues);
                for (Float every : allValues) {
                    ordinates.add((int) ((double) every / max * 1000.0));
                }
                int sum = 0;
                for (Integer every : ordinates) {
                    sum += every;
                }
                int mean = sum / (ordinates.size());
                // The average bar is added only when the mean ordinate is positive; its label is
                // the integer mean of the raw values, 15 / 2 = 7 in the example above.
                if (mean > 0) {
                    ArrayList<BarEntry> innerBars = new ArrayList<BarEntry>();
                    for (ChartPoint it : items) {
                        // The compound += narrows the float sum back to int after each addition.
                        visitNum += it.value;
                    }
                    // 平均值
                    String lableofBar = String.valueOf(visitNum / (items.size()));
                    innerBars.add(new BarEntry(mean, Color.parseColor("#78C750"), lableofBar));

                    if (innerBars.size() > 0) {
                        chartModel.setInnerBars(innerBars);
                    }
                }
                chartModel.setOrdinates(ordinates);

            }

            result.put("DAYSTREND", chartModel);
        }

    }

    /**
     * Handles the loaded map: a non-null one refreshes each fragment still attached and then
     * switchFragment picks what to show, while null hides the current fragment. The loading
     * indicator is dismissed in both cases.
     */
    protected void showResult(HashMap<String, Object> result) {
        super.onPostExecute(result);
        if (result != null) {
            if (activity.chartFragment != null && !activity.chartFragment.isDetached()) {
                activity.chartFragment.refreshData(result, activity.reportParams);
            }
            if (activity.tableFragment != null && !activity.tableFragment.isDetached()) {
                activity.tableFragment.refreshData(result, activity.reportParams);
            }
            activity.switchFragment();// 切换Fragment显示
        } else {
            activity.hideCurrentFragment();
        }
        activity.dismissLoading();
    }
}
