/*
 * Fetches the customer-visit report for the activity's current filters in one request and turns it
 * into chart models for the activity's fragments. loadData builds the request JSON from
 * reportParams, parses the reply into a VisitReport and fills a HashMap section by section:
 * summary, visit-rate trend, visit-rate ranking, visit pie and per-customer visit ranking. Each
 * section is stored only when its data is present in the reply. showResult then refreshes the
 * attached fragments or hides the current one, and closes the loading indicator.
 */
package com.talnodex.report;

import android.graphics.Color;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.report.model.CustomerVisitItem;
import com.talnodex.report.model.CustomerVisitRank;
import com.talnodex.report.model.TrendPoint;
import com.talnodex.report.model.VisitRankItem;
import com.talnodex.report.model.VisitReport;
import com.talnodex.report.model.VisitSummary;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.view.BarEntry;
import com.talnodex.report.view.ChartData;
import com.talnodex.report.view.PieSlice;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.StatsFormatter;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.util.cache.NetManager;
import com.talnodex.waiqin.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

class CustomerVisitedLoadTask extends CancelCleanupTask {

    /**
     * The owning screen, whose reportParams drive the request and whose fragments and loading UI
     * are updated from showResult.
     */
    final CustomerVisitedChartActivity activity;

    CustomerVisitedLoadTask(CustomerVisitedChartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadData();
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((HashMap) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Asks for the indicator only when the activity reports that none is showing.
        if (!activity.isLoading()) {
            activity.showLoading(StringResources.getString(R.string.zhengzaishuaxinshuju___));
        }
    }

    /**
     * Returns null when cancelled, when the reply parses to no report, or when any step throws;
     * otherwise it returns a map holding only the sections the reply contained.
     */
    protected HashMap<String, Object> loadData(Void... params) {
        HashMap<String, Object> result = null;
        if (!isCancelled()) {
            // Builds the department menu from the organization list only when none is stored yet.
            if (activity.reportParams.departmentMenuItem == null) {
                activity.reportParams.departmentMenuItem = OrganizationUtils.buildRootMenu(false, SOSApplication
                        .getInstance().getOrganizations());
            }
            try {
                JSONObject mainJson = new JSONObject();
                mainJson.put("type", "v43CustomerVisitReport");
                mainJson.put("onlyHomePage", 0);
                if (activity.reportParams.isDept) {
                    mainJson.put("deptCode", activity.reportParams.code);
                }
                // The period goes as a named dateType value; only history month adds a separate
                // historyMonth field, and a time matching none of the filters sends no dateType.
                if (ReportFilter.YEST.equals(activity.reportParams.time)) {
                    mainJson.put("dateType", "yesterday");
                } else if (ReportFilter.WEEK.equals(activity.reportParams.time)) {
                    mainJson.put("dateType", "week");
                } else if (ReportFilter.MONTH.equals(activity.reportParams.time)) {
                    mainJson.put("dateType", "month");
                } else if (ReportFilter.LAST_MONTH.equals(activity.reportParams.time)) {
                    mainJson.put("dateType", "lastMonth");
                } else if (ReportFilter.HISTORY_MONTH.equals(activity.reportParams.time)) {
                    mainJson.put("dateType", "historyMonth");
                    mainJson.put("historyMonth", activity.reportParams.history_month);
                }

                String mainUrl = ApiConfig.getReportUrl("customerVisitReport");
                RequestParams mainReq = new RequestParams();
                mainReq.put("userStr", mainJson.toString());

                String mainCallBack = AppHttpClient.request(true, mainUrl, mainReq);
                // Parses the reply into a VisitReport through NetManager, passing this task; a
                // null report leaves result null, so showResult hides the fragment.
                VisitReport visitReport = NetManager.getCacheBean(this, mainCallBack,
                        "report_visit", VisitReport.class, true);
                if (visitReport != null) {
                    result = new HashMap<>();
                    // / 一 .填充主体内容
                    VisitSummary summary = visitReport.getSummary();
                    if (summary != null) {
                        result.put("MAIN", summary);
                    }

                    // / 二 填充拜访趋势图
                    List<TrendPoint> trendPoints = visitReport.getVisitPercentTrend();
                    // Trend labels are the days and the values are the raw percent strings; no
                    // point is marked special.
                    if (trendPoints != null && trendPoints.size() > 0) {
                        ChartData chartModel = new ChartData(true);
                        chartModel.setShowPoints(true);

                        ArrayList<String> patitions = new ArrayList<String>();
                        ArrayList<String> values = new ArrayList<String>();

                        ArrayList<Boolean> specialPos = new ArrayList<Boolean>();
                        ArrayList<Float> trendAllValues = new ArrayList<Float>();

                        int trendCount = trendPoints.size();
                        for (int i = 0; i < trendCount; i++) {
                            TrendPoint trendPoint = trendPoints.get(i);
                            patitions.add(trendPoint.getDay());
                            values.add(trendPoint.getPercent());
                            trendAllValues.add(StatsFormatter.toFloat(trendPoint.getPercent()));
                            specialPos.add(false);
                        }

                        chartModel.setLabels(patitions);
                        chartModel.setValues(values);
                        chartModel.setSpecialPositions(specialPos);

                        // 计算y轴坐标
                        if (trendAllValues.size() > 0) {
                            ArrayList<Integer> ordinates = new ArrayList<Integer>();
                            Float max = Collections.max(trendAllValues);
                            for (Float every : trendAllValues) {
                                ordinates.add((int) ((double) every / max * 1000.0));
                            }
                            chartModel.setOrdinates(ordinates);
                        }
                        result.put("VISITPERCENTTREND", chartModel);
                    }

                    // / 三 填充拜访率所有排行榜
                    List<VisitRankItem> visitPercentRanks = visitReport.getVisitPercentRank();
                    if (visitPercentRanks != null && visitPercentRanks.size() > 0) {
                        // Keeps the raw rank list, total row included, under ALLDATAS.
                        result.put("ALLDATAS", visitPercentRanks);
                        ChartData chartData = new ChartData(false);
                        ArrayList<String> patitions = new ArrayList<String>();
                        ArrayList<String> values = new ArrayList<String>();
                        ArrayList<Integer> ordinates = new ArrayList<Integer>();
                        int count = visitPercentRanks.size();
                        // Holds the first non-total item's percent and serves as the 100 reference
                        // for bar heights; it is set once and never updated.
                        Float sum = null;

                        VisitRankItem itemTotal = null;

                        for (int i = 0; i < count; i++) {
                            VisitRankItem rankItem = visitPercentRanks.get(i);
                            String day = rankItem.getName();
                            // A row named by the heji string resource is kept as the total and
                            // left out of the bars.
                            if (StringResources.getString(R.string.heji).equals(day)) {
                                itemTotal = rankItem;

                                continue;
                            }
                            float percent = StatsFormatter.toFloat(rankItem.getVisitPercent());
                            if (sum == null) {
                                sum = percent;
                            }

                            // Names longer than five characters are cut to five, and rows of type
                            // 0 get the employee count appended, as in name(12).
                            if (day != null && day.length() >= 5) {
                                day = day.substring(0, 5);
                            }
                            if ("0".equals(rankItem.getType())) {
                                day = day + "(" + rankItem.getEmployeeCount() + ")";
                            }
                            patitions.add(day);
                            values.add(rankItem.getVisitPercent());
                            // The percent is truncated to int before dividing, so a first value of
                            // 80.0 and this value of 60.5 give 60 / 80 * 100 = 75.
                            int ys = (int) ((int) percent / sum * 100);
                            ordinates.add(ys);

                        }
                        ArrayList<BarEntry> innerBars = new ArrayList<BarEntry>();
                        // The total row's percent, truncated to int, becomes the single inner
                        // reference bar.
                        if (itemTotal != null) {
                            int innerY = (int) StatsFormatter.toFloat(itemTotal.getVisitPercent());
                            innerBars.add(new BarEntry(innerY, Color.parseColor("#c1ccd9")));
                            chartData.setInnerBars(innerBars);
                        }

                        chartData.setLabels(patitions);
                        chartData.setValues(values);
                        chartData.setOrdinates(ordinates);

                        result.put("VISITPERCENTRANK", chartData);
                    }

                    // / 四 填充拜访 饼状图
                    List<CustomerVisitItem> customerVisits = visitReport.getCustomerVisit();
                    // Each visit category becomes a pie series carrying its name, count, percent
                    // text and palette color. Only positive percents also become slices, so slice
                    // and series indices can differ.
                    if (customerVisits != null && customerVisits.size() > 0) {
                        int count = customerVisits.size();
                        int[] colors = StatsFormatter.buildPalette(count);
                        ArrayList<PieSerie> pieSeries = new ArrayList<PieSerie>();
                        ArrayList<PieSlice> pieSlices = new ArrayList<PieSlice>();
                        for (int i = 0; i < count; i++) {
                            CustomerVisitItem item = customerVisits.get(i);
                            PieSerie pieSerie = new PieSerie();
                            pieSerie.setName(item.getDesc());
                            pieSerie.setNum(StatsFormatter.toInt(item.getCount()));
                            pieSerie.setPercentStr(item.getPercent());
                            pieSerie.setColor(colors[i]);
                            pieSeries.add(pieSerie);

                            float percent = StatsFormatter.toFloat(item.getPercent());
                            if (percent > 0) {
                                PieSlice pieSlice = new PieSlice(percent, colors[i]);
                                pieSlices.add(pieSlice);
                            }
                        }
                        // VISITEDRATE holds the series at index 0 and the slices at index 1.
                        ArrayList<Serializable> chartModel = new ArrayList<Serializable>();
                        chartModel.add(pieSeries);
                        chartModel.add(pieSlices);
                        result.put("VISITEDRATE", chartModel);
                    }

                    // / 五 填充拜访个数排行榜
                    List<CustomerVisitRank> visitRanks = visitReport.getCustomerVisitRank();
                    if (visitRanks != null && visitRanks.size() > 0) {
                        List<ChartData> rankChartModels = new ArrayList<ChartData>();

                        // The first row's visit count is the 1.0 reference for every bar, so a
                        // first count of 20 and a row of 5 give a ratio of 0.25.
                        CustomerVisitRank first = visitRanks.get(0);
                        int FIRST_VISIT = StatsFormatter.toInt(first.getVisitCount());
                        int count = visitRanks.size();

                        for (int i = 0; i < count; i++) {
                            CustomerVisitRank rankItem = visitRanks.get(i);
                            ChartData rankChartModel = new ChartData(false);
                            ArrayList<String> partitions = new ArrayList<String>();
                            // 前面名次数字，9以下要多一个空格，。。。以及客户名字
                            String top = "";
                            // Ranks 1 to 9 get a leading space so they line up with two-digit
                            // ranks, as in " 1 name" beside "10 name".
                            if (i < 9) {
                                top += " ";
                            }
                            top += (i + 1) + " " + rankItem.getCustomerName();
                            partitions.add(top);
                            // Each bar carries two texts: the rank label and the raw visit count.
                            partitions.add(rankItem.getVisitCount());
                            rankChartModel.setValues(partitions);
                            // 计算值
                            String visitValue = rankItem.getVisitCount();
                            int value = StatsFormatter.toInt(visitValue);
                            ArrayList<Float> ordinates = new ArrayList<Float>();
                            ordinates.add((float) value / FIRST_VISIT);
                            rankChartModel.setRatios(ordinates);
                            int color = SOSApplication.getInstance().getResources()
                                    .getColor(R.color.report_visit);
                            rankChartModel.setBarColor(color);
                            rankChartModels.add(rankChartModel);
                        }
                        result.put("CUSTOMERSRANK", rankChartModels);
                    }
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception discards the partly filled map, so showResult hides the fragment
                // instead of showing partial sections.
                result = null;
            }
        }
        return result;
    }

    /**
     * A non-null map refreshes each attached fragment and then switchFragment picks what to show;
     * null hides the current fragment. The loading indicator is dismissed either way.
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
