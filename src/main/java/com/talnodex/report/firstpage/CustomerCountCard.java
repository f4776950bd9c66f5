package com.talnodex.report.firstpage;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.report.view.ValueFormatter;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户总量: the customer-total card of one customer level. The day rows give the trend of the
 * level's total (allNum); the right number is the last day's total, the left texts the level and
 * this month's increase.
 */
public class CustomerCountCard implements FirstPageChartData {

    private List<CustomerStatRecord> dailyStats;

    /**
     * This month's increase of the level (the caller's name for it is "month name").
     */
    private String monthIncrease;

    private String ownerName;

    public void setDailyStats(List<CustomerStatRecord> dailyStats) {
        this.dailyStats = dailyStats;
    }

    public void setMonthName(String monthIncrease) {
        this.monthIncrease = monthIncrease;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.kehuzongliang);
    }

    @Override
    public String getLeftText1() {
        return ownerName == null ? "" : ownerName;
    }

    @Override
    public String getLeftText2() {
        return StringResources.getString(R.string.benyuexinzeng) + StatsFormatter.dashToZero(monthIncrease);
    }

    @Override
    public String getRightNumber() {
        String last = null;
        if (dailyStats != null && dailyStats.size() > 0) {
            last = dailyStats.get(dailyStats.size() - 1).getAllNum();
        }
        return StatsFormatter.dashToZero(last);
    }

    @Override
    public String getRightText() {
        return StringResources.getString(R.string.benyueleiji);
    }

    @Override
    public int getRightColor() {
        return SOSApplication.getInstance().getResources().getColor(R.color.report_customer_all);
    }

    /**
     * One point per day row; null when there are no rows, so the card draws no chart.
     */
    @Override
    public List<ChartPoint> getPoints() {
        if (dailyStats == null || dailyStats.isEmpty()) {
            return null;
        }
        List<ChartPoint> points = new ArrayList<ChartPoint>();
        for (CustomerStatRecord record : dailyStats) {
            ChartPoint point = new ChartPoint();
            point.label = record.getDate();
            point.displayText = StatsFormatter.dashToZero(record.getAllNum());
            point.value = StatsFormatter.toFloat(point.displayText);
            points.add(point);
        }
        return points;
    }

    @Override
    public int getType() {
        return 3;
    }

    /**
     * Customer counts are whole numbers.
     */
    @Override
    public ValueFormatter getFormatter() {
        return new ValueFormatter() {
            @Override
            public String format(float value) {
                return String.valueOf((int) value);
            }
        };
    }

    @Override
    public boolean isSpecial() {
        return false;
    }
}
