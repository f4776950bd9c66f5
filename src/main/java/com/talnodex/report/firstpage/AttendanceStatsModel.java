/*
 * Turns an AttendanceSummary into the texts and trend points of the attendance card on the report
 * first page. setSummary stores the summary and derives the string fields and chart points at
 * once. The FirstPageChartData getters then read only those derived fields, passing the counts and
 * the rate through StatsFormatter.dashToZero. The chart formatter it hands out is a
 * TrendValueFormatter bound to this model.
 */
package com.talnodex.report.firstpage;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.report.entity.AttendPercentPoint;
import com.talnodex.report.entity.AttendanceSummary;
import com.talnodex.report.view.ValueFormatter;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 考勤统计
 */

public class AttendanceStatsModel implements FirstPageChartData {
    /**
     * These three stay null until a non-null summary has been set.
     */
    private String signInCount;
    private String signOutCount;
    private String attendanceRate;
    private AttendanceSummary summary;
    /**
     * Keeps two fixed decimals, e.g. a today percent of 92.456 becomes "92.46".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private List<ChartPoint> rankItems;


    /**
     * Call this before reading the getters; passing null leaves the previously derived fields as
     * they were.
     */
    public void setSummary(AttendanceSummary summary) {
        this.summary = summary;
        buildFields();
    }

    private void buildFields() {
        if (summary != null) {
            signInCount = "" + summary.getSignInCount();
            signOutCount = "" + summary.getSignOutCount();
            attendanceRate = decimalFormat.format(summary.getTodayAttendPercent());

            // The trend list replaces rankItems only when it has at least one entry; a null or
            // empty list keeps the earlier points.
            List<AttendPercentPoint> stats = summary.getMonthAttendPercentTrend();
            if (stats != null && stats.size() > 0) {//线图
                rankItems = new ArrayList<ChartPoint>();
                for (AttendPercentPoint item : stats) {
                    ChartPoint point = new ChartPoint();
                    point.label = item.getDay() + "";
                    // The raw percent text is kept for display while value gets the parsed float,
                    // so "87.5" gives 87.5f; unparsable text plots as 0 but still shows its own
                    // text.
                    point.displayText = item.getPercent();
                    try {
                        point.value = Float.parseFloat(item.getPercent());
                    } catch (Exception ex) {
                        point.value = 0.0f;
                    }
                    rankItems.add(point);
                }
            }
        }

    }


    @Override
    public int getType() {
        return 10;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.kaoqintongji);
    }

    @Override
    public String getLeftText2() {
        return StringResources.getString(R.string.yiqiandao_) + StatsFormatter.dashToZero(signInCount) + StringResources.getString(R.string.ren);
    }

    @Override
    public String getLeftText1() {
        return StringResources.getString(R.string.yiqiantui_) + StatsFormatter.dashToZero(signOutCount) + StringResources.getString(R.string.ren);
    }

    @Override
    public String getRightNumber() {
        // The rate is already a percent figure, so only the sign is appended, e.g. "92.46" becomes
        // "92.46%".
        return StatsFormatter.dashToZero(attendanceRate) + "%";
    }

    @Override
    public String getRightText() {
        return StringResources.getString(R.string.jinrichuqinlu_);
    }

    @Override
    public int getRightColor() {
        return SOSApplication.getInstance().getResources().getColor(R.color.report_visit_bar_horline_02);
    }

    @Override
    public List<ChartPoint> getPoints() {
        return rankItems;
    }

    @Override
    public boolean isSpecial() {
        return true;
    }


    @Override
    public ValueFormatter getFormatter() {
        // A new formatter is created on each call, holding a reference to this model.
        return new TrendValueFormatter(this);
    }

    public AttendanceSummary getSummary() {
        return summary;
    }
}
