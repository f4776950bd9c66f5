package com.talnodex.report.firstpage;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.report.model.TrendPoint;
import com.talnodex.report.model.VisitOverview;
import com.talnodex.report.view.ValueFormatter;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户被拜访: the customer visit coverage card ({@code v43CustomerVisitReport}). The left texts are
 * yesterday's and this month's visited customers, the right number this month's coverage percent,
 * and the month trend gives one point per day with its percent text.
 */
public class RevisitCard implements FirstPageChartData {

    private VisitOverview reportData;

    public void setReportData(VisitOverview reportData) {
        this.reportData = reportData;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.kehubeibaifang);
    }

    @Override
    public String getLeftText1() {
        return StringResources.getString(R.string.zuori) + " "
                + StatsFormatter.dashToZero(reportData != null ? reportData.getYesterdayVisitCount() : null);
    }

    @Override
    public String getLeftText2() {
        return StringResources.getString(R.string.benyue) + " "
                + StatsFormatter.dashToZero(reportData != null ? reportData.getMonthVisitCount() : null);
    }

    @Override
    public String getRightNumber() {
        return StatsFormatter.dashToZero(reportData != null ? reportData.getMonthVisitPercent() : null) + "%";
    }

    @Override
    public String getRightText() {
        return StringResources.getString(R.string.baifangfugailu_);
    }

    @Override
    public int getRightColor() {
        return SOSApplication.getInstance().getResources().getColor(R.color.report_visit);
    }

    /**
     * One point per trend day; null when there is no trend, so the card draws no chart.
     */
    @Override
    public List<ChartPoint> getPoints() {
        if (reportData == null || reportData.getMonthVisitPercentTrend() == null) {
            return null;
        }
        List<ChartPoint> points = new ArrayList<ChartPoint>();
        for (TrendPoint trendPoint : reportData.getMonthVisitPercentTrend()) {
            ChartPoint point = new ChartPoint();
            point.label = trendPoint.getDay();
            point.displayText = StatsFormatter.dashToZero(trendPoint.getPercent());
            point.value = StatsFormatter.toFloat(point.displayText);
            points.add(point);
        }
        return points;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public ValueFormatter getFormatter() {
        return null;
    }

    @Override
    public boolean isSpecial() {
        return true;
    }
}
