package com.talnodex.report.firstpage;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.dao.VisitSummaryTable;
import com.talnodex.customer.dao.VisitAverage;
import com.talnodex.report.view.ValueFormatter;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户拜访: the visit card of the report page. The summary gives the visits (visitPoint) over the
 * visit days (allDay), shown with their ratio, the visits per day; the daily averages give the
 * trend line, one point per date at allVisit / allDay.
 */
public class VisitAverageCard implements FirstPageChartData {

    private VisitSummaryTable summary;

    private List<ChartPoint> points;

    public void setSummary(VisitSummaryTable summary) {
        this.summary = summary;
    }

    /**
     * Rebuilds the trend points; a null list leaves none.
     */
    public void setVisitAverages(List<VisitAverage> visitAverages) {
        points = null;
        if (visitAverages == null) {
            return;
        }
        points = new ArrayList<ChartPoint>();
        for (VisitAverage average : visitAverages) {
            ChartPoint point = new ChartPoint();
            point.label = average.getDate();
            point.displayText = StatsFormatter.formatRatioStrings(average.getAllVisit(), average.getAllDay());
            point.value = StatsFormatter.toFloat(point.displayText);
            points.add(point);
        }
    }

    /**
     * The chart points (the same as {@link #getPoints()}).
     */
    public List<ChartPoint> getChartData() {
        return points;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.kehubaifang);
    }

    @Override
    public String getLeftText1() {
        return StringResources.getString(R.string.baifang) + StatsFormatter.dashToZero(summary != null ? summary.getVisitPoint() : null);
    }

    @Override
    public String getLeftText2() {
        return StringResources.getString(R.string.rirenjunbaifangqushi);
    }

    @Override
    public String getRightNumber() {
        return summary != null ? StatsFormatter.formatRatioStrings(summary.getVisitPoint(), summary.getAllDay()) : "---";
    }

    @Override
    public String getRightText() {
        return StringResources.getString(R.string.rirenjunbaifang);
    }

    @Override
    public int getRightColor() {
        return SOSApplication.getInstance().getResources().getColor(R.color.report_customer_all);
    }

    @Override
    public List<ChartPoint> getPoints() {
        return points;
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Averages keep up to two decimals on the axis.
     */
    @Override
    public ValueFormatter getFormatter() {
        return new ValueFormatter() {
            @Override
            public String format(float value) {
                return new DecimalFormat("0.##").format(value);
            }
        };
    }

    @Override
    public boolean isSpecial() {
        return false;
    }
}
