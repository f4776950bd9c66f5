package com.talnodex.report.firstpage;

import android.graphics.Color;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.report.model.AddCustomerDetail;
import com.talnodex.report.model.AddCustomerReport;
import com.talnodex.report.view.BarEntry;
import com.talnodex.report.view.ChartData;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增客户排行榜: the new-customer ranking card ({@code v43CustomerAddRankReport}), drawn like the
 * visit ranking: one bar per ranked row, the highest and lowest rows on the left and this month's
 * new customers in total on the right.
 */
public class NewCustomerRankCard extends RankCard {

    public void setReport(AddCustomerReport report) {
        if (report == null) {
            return;
        }
        averageText = report.getAddCustomerSum();
        buildChart(report.getDetail());
    }

    /**
     * Assumes the rows arrive ranked by added customers, highest first, like the visit ranking.
     */
    private void buildChart(List<AddCustomerDetail> records) {
        if (records == null || records.size() == 0) {
            return;
        }
        AddCustomerDetail maxItem = records.get(0);
        maxText = maxItem.getAddNum() + " | " + maxItem.getName();
        AddCustomerDetail minItem = records.get(records.size() - 1);
        minText = minItem.getAddNum() + " | " + minItem.getName();
        float maxAmount = StatsFormatter.toFloat(maxItem.getAddNum());
        chartData = new ChartData(false);

        ArrayList<String> labels = new ArrayList<String>();
        ArrayList<String> valueTexts = new ArrayList<String>();
        ArrayList<Integer> colorLevels = new ArrayList<Integer>();
        int headCount = 0;
        int totalAmount = 0;
        for (AddCustomerDetail row : records) {
            String name = row.getName() == null ? "" : row.getName();
            if (name.length() > 4) {
                name = name.substring(0, 4);
            }
            // Type "0" rows stand for a department: the label and the head count take its members.
            if ("0".equals(row.getType())) {
                name += "(" + row.getEmployeeCount() + ")";
                headCount += StatsFormatter.toInt(row.getEmployeeCount());
            } else {
                headCount++;
            }
            totalAmount += StatsFormatter.toInt(row.getAddNum());
            labels.add(name);
            valueTexts.add(row.getAddNum());
            colorLevels.add((int) StatsFormatter.percentOf(StatsFormatter.toFloat(row.getAddNum()), maxAmount));
        }
        if (averageText == null) {
            averageText = String.valueOf(totalAmount);
        }
        float averageAmount = StatsFormatter.toFloat(StatsFormatter.ratioText(totalAmount, headCount));
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        entries.add(new BarEntry(StatsFormatter.percentOf(averageAmount, maxAmount), Color.parseColor("#78C750")));
        chartData.setBarEntries(entries);
        chartData.setLabels(labels);
        chartData.setValueTexts(valueTexts);
        chartData.setColorLevels(colorLevels);
    }

    @Override
    public String getTitle() {
        return StringResources.getString(R.string.xinzengkehupaixingbang);
    }

    @Override
    public String getMaxText() {
        return StringResources.getString(R.string.benyuezuigao_) + StatsFormatter.dashToZero(maxText);
    }

    @Override
    public String getMinText() {
        return StringResources.getString(R.string.benyuezuidi_) + StatsFormatter.dashToZero(minText);
    }

    @Override
    public int getChartColor() {
        return SOSApplication.getInstance().getResources().getColor(R.color.report_customer_new);
    }

    @Override
    public String getAverageText() {
        return StatsFormatter.dashToZero(averageText);
    }

    @Override
    public String getTotalLabel() {
        return StringResources.getString(R.string.xinzengzongshu);
    }

    @Override
    public int getMaxItems() {
        // Returned as the card type; 9 marks the new-customer ranking.
        return 9;
    }
}
