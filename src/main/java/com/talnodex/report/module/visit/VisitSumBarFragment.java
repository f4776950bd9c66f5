/*
 * Fills a scrollable stack of six visit summary cards from one report payload: header figures, a
 * trend line chart, two ranking bar charts, and two pie charts that each have a legend list.
 * onCreateView looks up every card view and, depending on a role check, wires the tip and legend
 * listeners. refreshData reads keyed entries from the payload map and shows or hides cards
 * according to the filter's time range and whether it is a department view. Each refresh ends by
 * posting a scroll back to the top.
 */
package com.talnodex.report.module.visit;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.customer.dao.PieData;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.report.BaseReportFragment;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.view.ChartData;
import com.talnodex.report.view.ChartHorizontalScrollView;
import com.talnodex.deprecated._customer.widget.ListViewInScrollView;
import com.talnodex.report.view.PieView;
import com.talnodex.report.view.PieSlice;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;

import java.util.ArrayList;
import java.util.HashMap;

public class VisitSumBarFragment extends BaseReportFragment {
    /**
     * Package-private, like reportTipView and visitTypeSeries, so other classes in this package
     * that are given this fragment can reach it.
     */
    ScrollView scrollView;
    private RelativeLayout card1Layout;
    private TextView visitSumView;
    private TextView workNumPerView;
    private TextView visitPerPersonView;
    private TextView finishPercentView;
    private RelativeLayout card2Layout;
    private TextView rankTitleView2;
    private ChartHorizontalScrollView lineChartCard2;
    private RelativeLayout card3Layout;
    private TextView rankTitleView3;
    private ChartHorizontalScrollView barChartCard3;
    private RelativeLayout card4Layout;
    private ChartHorizontalScrollView barChartCard4;
    private RelativeLayout card5Layout;
    private PieView pieViewCard5;
    private ListViewInScrollView pieListCard5;
    private RelativeLayout card6Layout;
    private PieView pieViewCard6;
    private ListViewInScrollView pieListCard6;
    TextView reportTipView;
    private PieData visitTypePieData;
    private PieData visitRatePieData;
    ArrayList<PieSerie> visitTypeSeries;
    private ArrayList<PieSerie> visitRateSeries;
    private VisitSumPieAdapter visitTypeAdapter;
    private VisitSumPieAdapter visitRateAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.visitsum_bar, container, false);
        scrollView = (ScrollView) rootView.findViewById(R.id.sv_main);
        card1Layout = (RelativeLayout)rootView.findViewById(R.id.rl_card_1);
        visitSumView = (TextView)rootView.findViewById(R.id.tv_visit_sum);
        workNumPerView = (TextView)rootView.findViewById(R.id.tv_work_num_per);
        visitPerPersonView = (TextView)rootView.findViewById(R.id.tv_visit_per_person);
        finishPercentView = (TextView)rootView.findViewById(R.id.tv_visit_finish_percent);
        card2Layout = (RelativeLayout)rootView.findViewById(R.id.rl_card_2);
        rankTitleView2 = (TextView)rootView.findViewById(R.id.tv_title_2);
        lineChartCard2 = (ChartHorizontalScrollView)rootView.findViewById(R.id.lineview_card_2);
        card3Layout = (RelativeLayout)rootView.findViewById(R.id.rl_card_3);
        rankTitleView3 = (TextView)rootView.findViewById(R.id.tv_title_3);
        barChartCard3 = (ChartHorizontalScrollView)rootView.findViewById(R.id.barview_card_3);
        card4Layout = (RelativeLayout)rootView.findViewById(R.id.rl_card_4);
        barChartCard4 = (ChartHorizontalScrollView)rootView.findViewById(R.id.barview_card_4);
        card5Layout = (RelativeLayout)rootView.findViewById(R.id.rl_card_5);
        pieViewCard5 = (PieView)rootView.findViewById(R.id.pieview_card_5);
        pieListCard5 = (ListViewInScrollView)rootView.findViewById(R.id.pielist_card_5);
        card6Layout = (RelativeLayout)rootView.findViewById(R.id.rl_card_6);
        pieViewCard6 = (PieView)rootView.findViewById(R.id.pieview_card_6);
        pieListCard6 = (ListViewInScrollView)rootView.findViewById(R.id.pielist_card_6);

        reportTipView = (TextView)rootView.findViewById(R.id.tv_report_tip_1);
        rootView.setBackgroundDrawable(new WatermarkDrawable(Color.WHITE));
        // Listeners are bound only when ApiConfig.isRoleAllowed() returns false; otherwise the tip
        // keeps its layout visibility and the type legend has no item click handler.
        if (!ApiConfig.isRoleAllowed()) {
            bindListeners();
        }
        return rootView;
    }

    private void bindListeners() {
        pieListCard5.setOnItemClickListener(new VisitSumItemClickListener(this));
        // The tip stays visible until the clicked flag has been stored in AppPreferences.
        reportTipView.setVisibility(AppPreferences.isReportTipPieClicked() ? View.GONE : View.VISIBLE);
        reportTipView.setOnClickListener(new VisitSumClickListener(this));
    }


    /**
     * Needs onCreateView to have run, since every branch writes to its views. A null filter skips
     * all card updates, but the scroll to top is still posted.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void refreshData(HashMap<String, Object> data, com.talnodex.report.module.ReportFilter filter) {
        if(filter != null) {
            ArrayList<com.talnodex.exreport.dao.ReportFilter> visitMain = (ArrayList<com.talnodex.exreport.dao.ReportFilter>)data.get("MAIN");
            if(visitMain != null) {
                // Only the first MAIN record is read. Its end time, its sort order and its area
                // code fill the header figures; the area code is parsed as a float and shown as a
                // percentage.
                com.talnodex.exreport.dao.ReportFilter main = visitMain.get(0);
                visitSumView.setText(main.getEndTime());
                visitPerPersonView.setText(main.getSortOrder());
                finishPercentView.setText(StatsFormatter.formatPercent(StatsFormatter.toFloat(main.getAreaCode())));
            }
            // 以下图表
            if(ReportFilter.YEST.equals(filter.time)) {
                // For the YEST time range, the header label and the card 3 title get the YEST
                // strings and card 2 is hidden. Every other range fills card 2 and shows it.
                workNumPerView.setText(StringResources.getString(R.string.renjunbaifang));
                rankTitleView3.setText(StringResources.getString(R.string.renjunbaifangpaiming));
                card2Layout.setVisibility(View.GONE);
            }
            else {
                ChartData c2 = (ChartData) data.get("PERDAYAVERAGEV");
                // Without PERDAYAVERAGEV, the chart gets no new data and only startAnimation is
                // called; cards 3 and 4 use the same fallback.
                if (c2 != null) {
                    lineChartCard2.setChartData(c2, 0);
                }
                else {
                    lineChartCard2.startAnimation();
                }
                workNumPerView.setText(StringResources.getString(R.string.rirenjunbaifangqushi));
                // Card 2's title depends on whether the filter is a department view.
                if (filter.isDept) {
                    rankTitleView2.setText(StringResources.getString(R.string.rirenjunbaifang));
                }
                else {
                    rankTitleView2.setText(StringResources.getString(R.string.ribaifang));
                }
                rankTitleView3.setText(StringResources.getString(R.string.rirenjunbaifangpaiming));
                card2Layout.setVisibility(View.VISIBLE);
            }

            // Department views show cards 3, 4 and 6. Otherwise all three are hidden and their
            // payload entries are not read.
            if(filter.isDept) {
                ChartData c3 = (ChartData) data
                        .get("PERDAYRANKING");
                ChartData c4 = (ChartData) data
                        .get("PLANFINISHRATE");
                if (c3 != null) {
                    barChartCard3.setChartData(c3, 0);
                }
                else {
                    barChartCard3.startAnimation();
                }
                if (c4 != null) {
                    barChartCard4.setChartData(c4, 0);
                }
                else {
                    barChartCard4.startAnimation();
                }

                // A non-empty VISITRATECOMPOSITION list is read by position: index 0 holds the
                // legend series, 1 the pie slices and 2 the PieData, so the list needs at least
                // three elements.
                ArrayList<Object> visitRate = (ArrayList<Object>)data.get("VISITRATECOMPOSITION");
                if (visitRate != null && visitRate.size() > 0) {
                    ArrayList<PieSerie> pieList = (ArrayList<PieSerie>) visitRate.get(0);
                    ArrayList<PieSlice> pieData = (ArrayList<PieSlice>) visitRate.get(1);
                    visitRatePieData = (PieData)visitRate.get(2);
                    visitRateSeries = pieList;
                    // Each refresh builds a new adapter around the new series list instead of
                    // updating the old adapter.
                    visitRateAdapter = new VisitSumPieAdapter(this, visitRateSeries);
                    pieListCard6.setAdapter(visitRateAdapter);
                    // A null or empty slice list clears the pie, and animateChart runs in both
                    // cases.
                    if (pieData != null && pieData.size() > 0) {
                        pieViewCard6.setMainDate(pieData);
                    }
                    else {
                        pieViewCard6.clearData();
                    }
                    pieViewCard6.animateChart();
                } else {
                    // With no composition data the pie is cleared. If an adapter exists from an
                    // earlier refresh, its series list is emptied in place and the adapter is
                    // notified.
                    pieViewCard6.clearData();
                    if(visitRateAdapter != null) {
                        visitRateSeries.clear();
                        visitRateAdapter.notifyDataSetChanged();
                    }
                }
                card3Layout.setVisibility(View.VISIBLE);
                card4Layout.setVisibility(View.VISIBLE);
                card6Layout.setVisibility(View.VISIBLE);
            }else {
                card3Layout.setVisibility(View.GONE);
                card4Layout.setVisibility(View.GONE);
                card6Layout.setVisibility(View.GONE);
            }

            // The visit type pie on card 5 is refreshed for every filter, using the same
            // three-element layout and fallbacks as card 6.
            ArrayList<Object> visitType = (ArrayList<Object>)data.get("VISITTYPE");
            if (visitType != null && visitType.size() > 0) {
                ArrayList<PieSerie> pieList = (ArrayList<PieSerie>) visitType.get(0);
                ArrayList<PieSlice> pieData = (ArrayList<PieSlice>) visitType.get(1);
                visitTypePieData = (PieData)visitType.get(2);
                visitTypeSeries = pieList;
                visitTypeAdapter = new VisitSumPieAdapter(this, visitTypeSeries);
                pieListCard5.setAdapter(visitTypeAdapter);
                // requestLayout asks for a new measure pass after the adapter swap, because this
                // list sits inside the scroll view.
                pieListCard5.requestLayout();
                if (pieData != null && pieData.size() > 0) {
                    pieViewCard5.setMainDate(pieData);
                }
                else {
                    pieViewCard5.clearData();
                }
                pieViewCard5.animateChart();
            } else {
                pieViewCard5.clearData();
                if(visitTypeAdapter != null) {
                    visitTypeSeries.clear();
                    visitTypeAdapter.notifyDataSetChanged();
                }
            }
        }
        // Posting defers the scroll until the view's message queue runs it, which is after the
        // card visibility and data changes above.
        scrollView.post(new ScrollToTopRunnable(this));
    }
}
