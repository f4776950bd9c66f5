/*
 * Loads the visit report for VisitCollectChartActivity and hands the results to its chart and
 * table fragments. doInBackground delegates to loadData, which makes sure the activity has a
 * presenter and a department menu, then fills one map in two independent steps. addVisitStatistics
 * fetches per-member visit summaries and derives a frequency pie, rank charts, the sorted main
 * table and a planned-versus-temporary pie. addAverageStatistics, skipped for the yesterday range,
 * fetches per-period averages and builds a scaled bar chart. showResult then refreshes the
 * attached fragments and switches views, or hides the current view when the result is null.
 */
package com.talnodex.report;

import android.graphics.Color;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.customer.dao.PieData;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.entity.VisitDailyStat;
import com.talnodex.entity.VisitSummary;
import com.talnodex.log.Logger;
import com.talnodex.net.AppHttpClient;
import com.talnodex.report.firstpage.ChartPoint;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.visit.ExReportRowComparator;
import com.talnodex.report.module.visit.VisitExReportBuilder;
import com.talnodex.report.view.BarEntry;
import com.talnodex.report.view.ChartData;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.OrganizationUtils;
import com.talnodex.util.StatsFormatter;
import com.talnodex.util.cache.CancelCleanupTask;
import com.talnodex.util.cache.NetManager;
import com.talnodex.waiqin.R;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;

class VisitCollectLoadTask extends CancelCleanupTask {

    final VisitCollectChartActivity activity;

    VisitCollectLoadTask(VisitCollectChartActivity visitCollectChartActivity) {
        this.activity = visitCollectChartActivity;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return loadData();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        // The result is null when loadData saw the task cancelled; showResult handles that case.
        showResult((HashMap<String, Object>) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The refreshing message is shown only when the activity reports that it is not already
        // loading.
        if (!this.activity.isLoading()) {
            this.activity.showLoading(StringResources
                    .getString(R.string.zhengzaishuaxinshuju___));
        }
    }

    protected HashMap<String, Object> loadData(Void... voidArr) {
        if (this.isCancelled()) {
            return null;
        }
        // The presenter is rebuilt when it is missing or has no params. buildRows and the sort
        // comparator below depend on it.
        if (this.activity.presenter == null
                || this.activity.presenter.getReportParams() == null) {
            this.activity.presenter = new VisitExReportBuilder(
                    this.activity.handler, this.activity.reportParams);
        }
        // The department menu is built once from the root organizations and kept on reportParams
        // for later loads.
        if (this.activity.reportParams.departmentMenuItem == null) {
            this.activity.reportParams.departmentMenuItem = OrganizationUtils
                    .buildRootMenu(
                            false,
                            SOSApplication.getInstance()
                                    .getOrganizations());
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        // Each step has its own try block, so a failure in one only leaves its own keys out of the
        // map. For example, a failed summary request still lets the averages chart load.
        try {
            this.addVisitStatistics(hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.activity.reportParams.time != ReportFilter.YEST)
                this.addAverageStatistics(hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    @SuppressWarnings({ "deprecation", "unchecked" })
    private void addVisitStatistics(HashMap<String, Object> hashMap)
            throws IOException, JSONException {
        RequestBuilder requestBuilder;
        String url = "";
        requestBuilder = RequestBuilder.create();

        // Ranges are matched with ==, so time must be one of the ReportFilter constants
        // themselves. A range matching no branch sends the request with no type parameter.
        if (this.activity.reportParams.time == ReportFilter.YEST) {
            url = ApiConfig.getReportUrl("visitYesterday");
            requestBuilder.put("type", "visitYesterday");
        } else if (this.activity.reportParams.time == ReportFilter.WEEK) {
            url = ApiConfig.getReportUrl("visitWeek");
            requestBuilder.put("type", "visitWeek");
        } else if (this.activity.reportParams.time == ReportFilter.MONTH) {
            url = ApiConfig.getReportUrl("visitMonth");
            requestBuilder.put("type", "visitMonth");
        } else if (this.activity.reportParams.time == ReportFilter.LAST_MONTH
                || this.activity.reportParams.time == ReportFilter.HISTORY_MONTH) {
            url = ApiConfig.getReportUrl("visitHistoryMonth");
            requestBuilder.put("type", "visitHistoryMonth");
            // Last month sends a computed previous-month string, while a history month sends the
            // month the user picked in history_month.
            if (this.activity.reportParams.time == ReportFilter.LAST_MONTH)
                requestBuilder.put("historyMonth",
                        DateUtils2.getLastMonthString());
            else
                requestBuilder
                        .put("historyMonth",
                                this.activity.reportParams.history_month);
        }
        // 数据结构转换
        List<VisitSummary> visitList = NetManager
                .getCacheQueryList(AppHttpClient.request(true, url,
                        requestBuilder.build("userStr")), "report_visit",
                        VisitSummary.class);
        Logger.debug("VisitCollectChartActivity--visitList",
                visitList + "<<<<<<");
        // Summaries are keyed by code so buildRows can match them to organizations; a later
        // summary with the same code replaces the earlier one.
        HashMap<String, VisitSummary> map = new HashMap<String, VisitSummary>();
        if (visitList != null && visitList.size() > 0) {
            // Each counter holds the number of members in one frequency bucket, as a float so it
            // can feed PieSerie directly.
            float frequently = 0;
            float commonly = 0;
            float seldom = 0;
            float no = 0;
            for (VisitSummary item : visitList) {
                map.put(item.getCode(), item);
                // The rate is whatever StatsFormatter derives from total visits and work days,
                // parsed back to a float.
                float rate = StatsFormatter.toFloat(StatsFormatter
                        .formatRatioStrings(item.getAllVisit(),
                                item.getAllWorkDay()));
                // Buckets are half-open: 10 and above is frequent, 6 to under 10 is common, 3 to
                // under 6 is seldom, and below 3 is none. For example, 6.0 and 9.9 both count as
                // common, and 2.9 counts as none.
                if (rate >= 10) {
                    frequently += 1;
                } else if (rate >= 6) {
                    commonly += 1;
                } else if (rate >= 3) {
                    seldom += 1;
                } else {
                    no += 1;
                }
            }

            PieData pieData = new PieData();
            ArrayList<PieSerie> series = new ArrayList<PieSerie>();
            // total is the number of summaries, stored as a float string, so 12 members give
            // "12.0".
            float total = no + seldom + commonly + frequently;
            PieSerie pieSerie1 = new PieSerie();
            pieSerie1.setName("10次及以上");
            pieSerie1.setNum(frequently);
            series.add(pieSerie1);

            PieSerie pieSerie2 = new PieSerie();
            pieSerie2.setName("6~9次");
            pieSerie2.setNum(commonly);
            series.add(pieSerie2);

            PieSerie pieSerie3 = new PieSerie();
            pieSerie3.setName("3~6次");
            pieSerie3.setNum(seldom);
            series.add(pieSerie3);

            PieSerie pieSerie4 = new PieSerie();
            pieSerie4.setName("0~3次");
            pieSerie4.setNum(no);
            series.add(pieSerie4);
            pieData.setAllVisit(String.valueOf(total));
            pieData.setSeriesNoSort(series);

            // The computed slices get the raw pie appended as their last element; if
            // computePieSlices returns null, the key is left out.
            ArrayList<PieData> rateBar = activity.computePieSlices(pieData);
            if (rateBar != null) {
                rateBar.add(pieData);
                hashMap.put("VISITRATECOMPOSITION",
                        rateBar);
            }

            ArrayList<com.talnodex.exreport.dao.ReportFilter> data = this.activity.presenter
                    .buildRows(map, SOSApplication
                            .getInstance().getOrganizations());
            if (data != null && data.size() > 0) {

                java.util.List<com.talnodex.exreport.dao.ReportFilter> topList = new ArrayList<com.talnodex.exreport.dao.ReportFilter>();
                // An owner with at least two rows ranks every row except the first, while everyone
                // else ranks only the first row. For example, rows [A, B, C] give [B, C] for an
                // owner and [A] otherwise.
                if (this.activity.reportParams.isOwner && data.size() >= 2) {
                    topList.addAll(data.subList(1, data.size()));
                } else {
                    topList.addAll(data.subList(0, 1));
                }
                // topList is a separate list, so sorting data below does not reorder the rank
                // charts built here.
                hashMap.put("PERDAYRANKING",
                        this.activity.buildRankChart(topList));
                hashMap.put("PLANFINISHRATE",
                        this.activity.buildRankChartByRate(topList));
                // The full table is sorted with the presenter's comparator and stored under MAIN;
                // loadData has already ensured the presenter is set.
                Collections.sort(data,
                        new ExReportRowComparator(Objects
                                .requireNonNull(this.activity.presenter)));
                hashMap.put("MAIN", data);

                // Planned visits are summed from each ranked row's getDeptCode value and temporary
                // visits from getUserCode, both parsed by StatsFormatter.toFloat.
                float planAll = 0;
                float cursorAll = 0;
                for (com.talnodex.exreport.dao.ReportFilter reportRow : topList) {
                    float plan = StatsFormatter.toFloat(reportRow.getDeptCode());
                    planAll += plan;

                    float cursor = StatsFormatter.toFloat(reportRow.getUserCode());
                    cursorAll += cursor;
                }
                PieData planData = new PieData();
                ArrayList<PieSerie> planSeries = new ArrayList<PieSerie>();
                PieSerie planPie = new PieSerie();
                planPie.setName(StringResources
                        .getString(R.string.jihuabaifang));
                planPie.setNum(planAll);
                planSeries.add(planPie);

                PieSerie cursorPie = new PieSerie();
                cursorPie.setName(StringResources
                        .getString(R.string.linshibaifang));
                cursorPie.setNum(cursorAll);
                planSeries.add(cursorPie);

                // The pie total is the sum of both kinds, so 12 planned and 3 temporary visits
                // give "15.0".
                planData.setAllVisit(String.valueOf(planAll + cursorAll));
                planData.setSeriesNoSort(planSeries);
                ArrayList<PieData> planCursorBar = activity.computePieSlices(planData);
                if (planCursorBar != null) {
                    planCursorBar.add(planData);
                    hashMap.put("VISITTYPE",
                            planCursorBar);
                }
            }
        }
    }

    private void addAverageStatistics(HashMap<String, Object> hashMap)
            throws IOException, ParseException, JSONException {
        RequestBuilder requestBuilder;
        requestBuilder = RequestBuilder.create();
        // Every range uses the same endpoint and differs only in dateType and month. A department
        // view also sends its code.
        String url = ApiConfig.getReportUrl("visitAverageV40");
        requestBuilder.put("type", "visitAverageV40");
        if (this.activity.reportParams.isDept) {
            requestBuilder
                    .put("deptCode", this.activity.reportParams.code);
        }
        // Ranges are compared with equals here; a range matching no branch sends no dateType.
        if (ReportFilter.WEEK.equals(this.activity.reportParams.time)) {
            requestBuilder.put("dateType", "week");
        } else if (ReportFilter.MONTH
                .equals(this.activity.reportParams.time)) {
            requestBuilder.put("dateType", "month");
        } else if (ReportFilter.LAST_MONTH
                .equals(this.activity.reportParams.time)) {
            requestBuilder.put("dateType", "historyMonth");
            // The month itself is sent under its own "historyMonth" key after the date type.
            requestBuilder
                    .put("historyMonth", DateUtils2.getLastMonthString());
        } else if (ReportFilter.HISTORY_MONTH
                .equals(this.activity.reportParams.time)) {
            requestBuilder.put("dateType", "historyMonth");
            requestBuilder
                    .put("historyMonth", this.activity.reportParams.history_month);
        }

        List<VisitDailyStat> datas = NetManager.getCacheQueryList(
                AppHttpClient.request(true, url,
                        requestBuilder.build("userStr")), "report_visit",
                VisitDailyStat.class);
        if (datas != null && datas.size() > 0) {
            // 设置人均频次
            List<ChartPoint> barEntries = this.activity.buildBarEntries(datas);
            ChartData chartData = new ChartData(true);
            chartData.setBarColor(SOSApplication.getInstance().getResources()
                    .getColor(R.color.report_visit));
            chartData.setShowValue(true);
            ArrayList<String> durings = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            VisitChartValueFormatter valueFormatter = new VisitChartValueFormatter(
                    this.activity);
            if (valueFormatter != null)
                chartData.setValueFormatter(valueFormatter);
            ArrayList<Boolean> selects = new ArrayList<>();
            ArrayList<Float> pamList = new ArrayList<Float>();
            for (int i = 0, len = barEntries.size(); i < len; i++) {
                ChartPoint s = barEntries.get(i);
                durings.add(s.label);
                // Value texts use the one-decimal formatter, so 3.456 is shown as "3.5".
                values.add(chartData.getValueFormatter().format(s.value));
                pamList.add(s.value);
                // A highlighted point marks the previous bar as selected and adds false for
                // itself; a highlighted first point marks nothing. For example, a highlight at
                // index 2 gives [false, true, false].
                if (s.highlighted && i > 0) {
                    selects.set(i - 1, true);
                    selects.add(false);
                } else {
                    selects.add(false);
                }
            }
            chartData.setLabels(durings);
            chartData.setValueTexts(values);
            chartData.setSelections(selects);

            // Bar heights are scaled so the largest value becomes 1000; values [2, 4, 5] give
            // [400, 800, 1000]. When every value is 0, each ratio is NaN, which casts to 0.
            if (pamList.size() > 0) {
                ArrayList<Integer> pamListInt = new ArrayList<Integer>();
                Float max = Collections.max(pamList);
                for (Float aFloat : pamList) {
                    pamListInt.add((int) (aFloat.doubleValue() / max
                            .doubleValue() * 1000));
                }
                Integer all = 0;
                for (Integer integer : pamListInt) {
                    all += integer;
                }
                // This is integer division, so heights [400, 800, 1000] give an average of 733,
                // and an all-zero chart gives 0 and no average line.
                int avge = all / pamListInt.size();
                if (avge > 0) {
                    ArrayList<BarEntry> avgBarList = new ArrayList<>();
                    float total = 0;
                    for (ChartPoint df : barEntries) {
                        total += df.value;
                    }
                    // The label is the unscaled mean as a float string, so values 2, 4 and 5 give
                    // "3.6666667", while the line itself sits at the scaled height.
                    String avgRate = String.valueOf(total / barEntries.size());
                    BarEntry bean = new BarEntry(avge,
                            Color.parseColor("#78C750"), avgRate);
                    avgBarList.add(bean);
                    if (avgBarList.size() > 0) {
                        chartData.setAverageLines(avgBarList);
                    }
                }
                // Scaled heights are set whether or not an average line was added.
                chartData.setBarHeights(pamListInt);
            }
            // The chart is stored only when the request returned at least one row.
            hashMap.put("PERDAYAVERAGEV", chartData);
        }
    }

    protected void showResult(HashMap<String, Object> result) {
        // The base class's post-execute handling runs first, before either fragment is touched.
        super.onPostExecute(result);
        if (result != null) {
            // Each fragment is refreshed only if it exists and is not detached; both receive the
            // same map and params.
            if (this.activity.chartFragment != null
                    && !this.activity.chartFragment.isDetached())
                this.activity.chartFragment.refreshData(result,
                        this.activity.reportParams);
            if (this.activity.tableFragment != null
                    && !this.activity.tableFragment.isDetached())
                this.activity.tableFragment.refreshData(result,
                        this.activity.reportParams);
            // Fragments are switched only after both refreshes, so the newly shown view already
            // has the new data.
            this.activity.switchFragment();
        } else {
            this.activity.hideCurrentFragment();
        }
        // The loading indicator is dismissed on both paths, including a null result.
        this.activity.dismissLoading();
    }

}
