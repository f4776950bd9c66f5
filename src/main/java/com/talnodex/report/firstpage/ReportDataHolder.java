package com.talnodex.report.firstpage;

import android.content.Context;

import com.talnodex.report.entity.GrayRateReport;
import com.talnodex.util.StatsFormatter;

/**
 * Data of the positioning card: the gray-rate report's red (abnormal track), blue and gray counts
 * and today's average gray rate, each "0" while nothing is loaded.
 */
public class ReportDataHolder {
    private Context context;
    private GrayRateReport report;

    public ReportDataHolder(Context context) {
        this.context = context;
    }

    public void setReport(GrayRateReport report) {
        this.report = report;
    }

    public String getRedCount() {
        return StatsFormatter.dashToZero(report != null ? report.getRedCount() : null);
    }

    public String getBlueCount() {
        return StatsFormatter.dashToZero(report != null ? report.getBlueCount() : null);
    }

    public String getGrayCount() {
        return StatsFormatter.dashToZero(report != null ? report.getGrayCount() : null);
    }

    public String getAverageGrayRate() {
        return StatsFormatter.dashToZero(report != null ? report.getTodayAvgGrayRate() : null) + "%";
    }
}
