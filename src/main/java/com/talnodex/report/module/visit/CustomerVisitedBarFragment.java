/*
 * Shows the customer-visit report as cards: a summary with visit percentage and count, a trend
 * chart, a department ranking chart, a pie chart with its legend list, and a customer ranking
 * list. The host calls refreshData with a map keyed by fixed strings plus the current
 * ReportFilter. The filter decides which cards are visible and the map supplies each card's data.
 * The package-visible pieSeries and customerRanks fields are set before the adapters that receive
 * this fragment are attached. Each refresh ends by posting ScrollToTopTask to the scroll view.
 */
package com.talnodex.report.module.visit;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnodex.config.ApiConfig;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.report.BaseReportFragment;
import com.talnodex.report.model.VisitSummary;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.view.ChartData;
import com.talnodex.report.view.ChartHorizontalScrollView;
import com.talnodex.deprecated._customer.widget.ListViewInScrollView;
import com.talnodex.report.view.PieView;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerVisitedBarFragment extends BaseReportFragment {

    private RelativeLayout card1Layout;
    ScrollView scrollView;
    private TextView visitSumText;
    private TextView visitPerPersonText;

    private RelativeLayout card2Layout;
    private ChartHorizontalScrollView trendChartView;

    private RelativeLayout card3Layout;
    private ChartHorizontalScrollView rankChartView;

    private RelativeLayout card4Layout;
    private PieView pieView;
    private ListViewInScrollView pieListView;
    private CustomerVisitedPieAdapter pieListAdapter;

    private RelativeLayout card5Layout;
    private ListViewInScrollView customerListView;

    TextView tipText;

    List<ChartData> customerRanks;
    private HorizontalBarAdapter customerAdapter;
    ArrayList<PieSerie> pieSeries;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.customer_visited_bar, container, false);
        scrollView = (ScrollView) v.findViewById(R.id.sv_main);
        card1Layout = (RelativeLayout) v.findViewById(R.id.rl_card_1);
        visitSumText = (TextView) v.findViewById(R.id.tv_visit_sum);
        visitPerPersonText = (TextView) v.findViewById(R.id.tv_visit_per_person);
        card2Layout = (RelativeLayout) v.findViewById(R.id.rl_card_2);
        trendChartView = (ChartHorizontalScrollView) v.findViewById(R.id.lineview_card_2);

        card3Layout = (RelativeLayout) v.findViewById(R.id.rl_card_3);
        rankChartView = (ChartHorizontalScrollView) v.findViewById(R.id.barview_card_3);

        card4Layout = (RelativeLayout) v.findViewById(R.id.rl_card_4);
        pieView = (PieView) v.findViewById(R.id.pieview_card_4);
        pieListView = (ListViewInScrollView) v.findViewById(R.id.pielist_card_4);

        card5Layout = (RelativeLayout) v.findViewById(R.id.rl_card_5);
        customerListView = (ListViewInScrollView) v.findViewById(R.id.list_card_5);

        tipText = (TextView) v.findViewById(R.id.tv_report_tip_1);

        v.setBackgroundDrawable(new WatermarkDrawable(Color.WHITE));
        // Item and tip-close listeners are bound only when ApiConfig.isRoleAllowed() returns
        // false; otherwise the pie list and tip get no click handlers and the tip keeps its layout
        // visibility.
        if (!ApiConfig.isRoleAllowed())
            bindListeners();
        return v;
    }

    private void bindListeners() {
        pieListView.setOnItemClickListener(new PieItemClickListener(this));

        // Hides the tip once AppPreferences records that the pie tip was clicked, so it shows only
        // until then.
        tipText.setVisibility(AppPreferences.isReportTipPieClicked() ? View.GONE : View.VISIBLE);
        tipText.setOnClickListener(new TipCloseClickListener(this));
    }

    @Override
    public void refreshData(HashMap<String, Object> data, ReportFilter filter) {
        // With a null filter every card keeps its previous content; only the scroll post at the
        // end still runs.
        if (filter != null) {
            VisitSummary vp = (VisitSummary) data.get("MAIN");
            if (vp != null) {
                visitSumText.setText(vp.getVisitPercent() + "%");
                visitPerPersonText.setText(vp.getVisitCount());
            }

            // When the filter time is YEST the trend card is hidden; for any other time it is
            // shown, and missing trend data starts the chart's animation instead of setting data.
            if (ReportFilter.YEST.equals(filter.time)) {
                // 趋势图
                card2Layout.setVisibility(View.GONE);
            } else {
                ChartData trend = (ChartData) data.get("VISITPERCENTTREND");
                if (trend != null) {
                    trendChartView.setChartData(trend, 0);
                } else {
                    trendChartView.startAnimation();
                }
                card2Layout.setVisibility(View.VISIBLE);
            }

            // The ranking card appears only for a department filter; its data comes from
            // VISITPERCENTRANK, with the same null fallback as the trend chart.
            if (filter.isDept) {
                // 排名图
                ChartData rank = (ChartData) data.get("VISITPERCENTRANK");
                if (rank != null) {
                    rankChartView.setChartData(rank, 0);
                } else {
                    rankChartView.startAnimation();
                }
                card3Layout.setVisibility(View.VISIBLE);
            } else {
                card3Layout.setVisibility(View.GONE);
            }


            // VISITEDRATE is a two-element list: index 0 holds the pie series for the legend list
            // and index 1 the slices drawn by pieView; an empty slice list clears the pie while
            // the legend still gets the series.
            ArrayList<Object> visitedRateList = (ArrayList<Object>) data.get("VISITEDRATE");
            if (visitedRateList != null && visitedRateList.size() > 0) {
                ArrayList<PieSerie> pieSeriesList =
                        (ArrayList<PieSerie>) visitedRateList.get(0);
                ArrayList mainDataList =
                        (ArrayList) visitedRateList.get(1);

                this.pieSeries = pieSeriesList;
                if (mainDataList != null && mainDataList.size() > 0) {
                    pieView.setMainDate(mainDataList);
                    pieView.refresh();
                } else {
                    pieView.clear();
                }
                // The pie adapter is created on the first refresh and reused afterwards;
                // setAdapter is still called each time with the same instance.
                if (pieListAdapter == null) {
                    pieListAdapter = new CustomerVisitedPieAdapter(this);
                }
                pieListView.setAdapter(pieListAdapter);
            } else {
                // Without pie data the slices are cleared and, once an adapter exists, the
                // previous series list is emptied in place and the adapter notified.
                pieView.clear();
                if (pieListAdapter != null) {
                    pieSeries.clear();
                    pieListAdapter.notifyDataSetChanged();
                }
            }

            List<ChartData> customersRank =
                    (List<ChartData>) data.get("CUSTOMERSRANK");
            // Each non-empty ranking replaces customerRanks and gets a fresh HorizontalBarAdapter;
            // an empty or missing one empties the previous list and notifies the existing adapter
            // instead.
            if (customersRank != null && customersRank.size() > 0) {
                this.customerRanks = customersRank;
                customerAdapter = new HorizontalBarAdapter(this);
                customerListView.setAdapter(customerAdapter);
            } else {
                if (customerAdapter != null) {
                    customerRanks.clear();
                    customerAdapter.notifyDataSetChanged();
                }

            }
        }

        // Posting defers ScrollToTopTask until the UI thread has handled the view changes queued
        // above.
        scrollView.post(new ScrollToTopTask(this));
    }

}
