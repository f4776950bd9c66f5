/*
 * Extends the line-chart card by setting an up, down or flat arrow image from the attendance
 * summary's trend, after the parent has rendered the chart content.
 */
package com.talnodex.report.firstpage;

import android.widget.ImageView;

import com.talnodex.waiqin.R;

/**
 * 考勤统计
 */

public class FirstPageTrendIcon extends FirstPageLineChartHolder {
    public FirstPageTrendIcon(String title) {
        super(title);
    }

    @Override
    public void renderContent() {
        super.renderContent();
        ImageView trendImg = (ImageView) openView.findViewById(R.id.iv_report_firsrpage_updown);
        // The cast assumes the chart data is the attendance model; any other chart data throws
        // ClassCastException here.
        AttendanceStatsModel model = (AttendanceStatsModel) getFirstPageChartData();
        // A missing summary counts as trend 0; only 1 and -1 pick the up and down arrows, and
        // every other value shows the flat one.
        int trend = model.getSummary() != null ? model.getSummary().getTrend() : 0;
        if (trend == 1) {
            trendImg.setImageResource(R.drawable.figures_up);
        } else if (trend == -1) {
            trendImg.setImageResource(R.drawable.figures_down);
        } else {
            trendImg.setImageResource(R.drawable.figures_flat);
        }
    }

}
