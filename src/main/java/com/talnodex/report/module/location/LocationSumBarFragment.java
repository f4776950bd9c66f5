/*
 * Shows a location summary as up to four cards whose visibility follows the report filter. The
 * time filter picks either the key counts or a trend chart, a ranking chart appears only for
 * department filters, and a pie with percentage labels is always filled. onCreateView must run
 * before refreshData, because it caches every view that refreshData writes into. refreshData reads
 * each card's data from the map by a fixed key and then queues a scroll task. Rate strings become
 * pie slice values through parseRate, and a value that fails to parse counts as zero.
 */
package com.talnodex.report.module.location;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.dao.SummaryTable;
import com.talnodex.report.BaseReportFragment;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.view.ChartData;
import com.talnodex.report.view.ChartHorizontalScrollView;
import com.talnodex.report.view.PieSlice;
import com.talnodex.report.view.PieView;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;

import java.util.ArrayList;
import java.util.HashMap;

public class LocationSumBarFragment extends BaseReportFragment {

    ScrollView scrollView; // 整个滚动

    /**
     * Key-count card, shown only for the TODAY filter; the three TextViews below hold its red,
     * blue and gray counts.
     */
    private RelativeLayout card1;
    private TextView redPointNum;
    private TextView bluePointNum;
    private TextView grayPointNum;

    /**
     * Ranking card, shown only when filter.isDept is true.
     */
    private RelativeLayout card2;
    private ChartHorizontalScrollView locationBar;

    /**
     * Pie card; the three TextViews after pieView label each slice with its rate.
     */
    private RelativeLayout card3;
    PieView pieView;
    private TextView redPointText;
    private TextView bluePointText;
    private TextView grayPointText;

    /**
     * Trend card, shown for every time filter other than TODAY, always in place of card1.
     */
    private RelativeLayout card4;
    private ChartHorizontalScrollView openviewCard4;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment machinery attaches the returned root itself.
        View root = inflater.inflate(R.layout.locationsum_bar, container, false);

        scrollView = (ScrollView) root.findViewById(R.id.sv_main);

        card1 = (RelativeLayout) root.findViewById(R.id.rl_card_1);
        redPointNum = (TextView) root.findViewById(R.id.tv_redpoint_num);
        bluePointNum = (TextView) root.findViewById(R.id.tv_bluepoint_num);
        grayPointNum = (TextView) root.findViewById(R.id.tv_graypoint_num);

        card2 = (RelativeLayout) root.findViewById(R.id.rl_card_2);
        locationBar = (ChartHorizontalScrollView) root.findViewById(R.id.location_bar);

        card3 = (RelativeLayout) root.findViewById(R.id.rl_card_3);
        pieView = (PieView) root.findViewById(R.id.pie_location);
        redPointText = (TextView) root.findViewById(R.id.tv_point_red);
        bluePointText = (TextView) root.findViewById(R.id.tv_point_blue);
        grayPointText = (TextView) root.findViewById(R.id.tv_point_gray);

        card4 = (RelativeLayout) root.findViewById(R.id.rl_card_4);
        openviewCard4 = (ChartHorizontalScrollView) root.findViewById(R.id.openview_card_4);

        // The watermark drawable replaces whatever background the layout gave the root.
        root.setBackgroundDrawable(new WatermarkDrawable(Color.WHITE));

        return root;
    }

    @Override
    public void refreshData(HashMap<String, Object> data, ReportFilter filter) {
        // 关键数字
        if (ReportFilter.TODAY.equals(filter.time)) {
            // Counts are shown only when TITLE holds exactly three ints, in red, blue, gray order.
            // A missing array or any other length shows "--" in all three, so a two-element array
            // gives dashes everywhere.
            int[] titles = (int[]) data.get("TITLE");
            if (titles != null && titles.length == 3) {
                redPointNum.setText(titles[0] + "");
                bluePointNum.setText(titles[1] + "");
                grayPointNum.setText(titles[2] + "");
            } else {
                redPointNum.setText("--");
                bluePointNum.setText("--");
                grayPointNum.setText("--");
            }
            // card1 and card4 exclude each other: after every refresh exactly one of them is
            // visible.
            card1.setVisibility(View.VISIBLE);
            card4.setVisibility(View.GONE);
        } else {
            // A missing GRAYTREND entry starts the chart's animation instead of setting data; a
            // value of any other type throws ClassCastException on this cast.
            ChartData chartData = (ChartData) data.get("GRAYTREND");
            if (chartData != null) {
                openviewCard4.setChartData(chartData, 0);
            } else {
                openviewCard4.startAnimation();
            }
            card4.setVisibility(View.VISIBLE);
            card1.setVisibility(View.GONE);
        }

        // 员工灰点排名
        if (filter.isDept) {
            // Read only for department filters; a null entry starts the chart animation as for the
            // trend card.
            ChartData chartData = (ChartData) data.get("GRAYRANKING");
            if (chartData != null) {
                locationBar.setChartData(chartData, 0);
            } else {
                locationBar.startAnimation();
            }
            card2.setVisibility(View.VISIBLE);
        } else {
            // For non-department filters GRAYRANKING is never read, and the chart keeps whatever
            // it last showed.
            card2.setVisibility(View.GONE);
        }

        // 各类点占比
        if (pieView != null) {
            // Only the first SummaryTable row is used. Each rate string is shown unchanged with a
            // "%" suffix and is also parsed into a slice size.
            ArrayList<SummaryTable> perLocationRate = (ArrayList<SummaryTable>) data.get("PERLOCATIONRATE");
            if (perLocationRate != null && perLocationRate.size() > 0) {
                SummaryTable summaryTable = perLocationRate.get(0);
                redPointText.setText(StringResources.getString(R.string.hongdianlu__) + summaryTable.getRedPoint() + "%");
                bluePointText.setText(StringResources.getString(R.string.landianlu__) + summaryTable.getBluePoint() + "%");
                grayPointText.setText(StringResources.getString(R.string.huidianlu__) + summaryTable.getGrayPoint() + "%");
                // Slices are added red, blue, gray, matching the label order. Rates "20", "50" and
                // "30" give slice values 20f, 50f and 30f.
                ArrayList<PieSlice> mainDate = new ArrayList<>();
                mainDate.add(new PieSlice(parseRate(summaryTable.getRedPoint()), getResources().getColor(R.color.report_location_chart_red)));
                mainDate.add(new PieSlice(parseRate(summaryTable.getBluePoint()), getResources().getColor(R.color.report_location_chart_blue)));
                mainDate.add(new PieSlice(parseRate(summaryTable.getGrayPoint()), getResources().getColor(R.color.report_location_chart_gray)));
                pieView.setMainDate(mainDate);
            } else {
                // With a null or empty list the pie is cleared and the labels keep only their
                // prefixes, so values from an earlier refresh do not linger.
                pieView.clear();
                redPointText.setText(StringResources.getString(R.string.hongdianlu__));
                bluePointText.setText(StringResources.getString(R.string.landianlu__));
                grayPointText.setText(StringResources.getString(R.string.huidianlu_____));
            }
        }

        // The task is posted rather than run here, so it runs from the view's queue after this
        // method has returned.
        scrollView.post(new LocationSumBarScrollTask(this));
    }

    /**
     * Runs the rate through StatsFormatter.dashToZero and parses the result. "12.5" gives 12.5f,
     * while text that Float.parseFloat rejects logs the exception and gives 0f.
     */
    private float parseRate(String rate) {
        float ret = 0F;
        try {
            ret = Float.parseFloat(StatsFormatter.dashToZero(rate));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

}
