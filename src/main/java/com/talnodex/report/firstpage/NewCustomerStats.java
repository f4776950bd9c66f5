package com.talnodex.report.firstpage;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.report.view.ValueFormatter;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增客户: the new-customer card of one customer level. The day rows give the trend, one point per
 * date at the customers added that day; the right number is the sum over the rows (this month), the
 * left texts the level and the last day's increase.
 */
public class NewCustomerStats implements FirstPageChartData {

    private List<CustomerStatRecord> dailyData;

    private String groupName;

    public void setDailyData(List<CustomerStatRecord> dailyData) {
        this.dailyData = dailyData;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.xinzengkehu);
    }

    @Override
    public String getLeftText1() {
        return groupName == null ? "" : groupName;
    }

    @Override
    public String getLeftText2() {
        String last = null;
        if (dailyData != null && dailyData.size() > 0) {
            last = dailyData.get(dailyData.size() - 1).getIncNum();
        }
        return StringResources.getString(R.string.zuorixinzeng) + StatsFormatter.dashToZero(last);
    }

    @Override
    public String getRightNumber() {
        int total = 0;
        if (dailyData != null) {
            for (CustomerStatRecord record : dailyData) {
                total += StatsFormatter.toInt(record.getIncNum());
            }
        }
        return String.valueOf(total);
    }

    @Override
    public String getRightText() {
        return StringResources.getString(R.string.benyuexinzeng);
    }

    @Override
    public int getRightColor() {
        return SOSApplication.getInstance().getResources().getColor(R.color.report_customer_new);
    }

    /**
     * One point per day row; null when there are no rows, so the card draws no chart.
     */
    @Override
    public List<ChartPoint> getPoints() {
        if (dailyData == null || dailyData.isEmpty()) {
            return null;
        }
        List<ChartPoint> points = new ArrayList<ChartPoint>();
        for (CustomerStatRecord record : dailyData) {
            ChartPoint point = new ChartPoint();
            point.label = record.getDate();
            point.displayText = StatsFormatter.dashToZero(record.getIncNum());
            point.value = StatsFormatter.toFloat(point.displayText);
            points.add(point);
        }
        return points;
    }

    @Override
    public int getType() {
        return 2;
    }

    /**
     * Customer counts are whole numbers.
     */
    @Override
    public ValueFormatter getFormatter() {
        return new IntAxisFormatterA(this);
    }

    @Override
    public boolean isSpecial() {
        return false;
    }
}
