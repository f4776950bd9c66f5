/*
 * Builds the visit-ranking card's bar chart and summary texts from a list of employee visit
 * records. setRecords stores the list and rebuilds at once, so the getters reflect the last
 * non-empty list; a null or empty list leaves the earlier texts and chart in place. The first
 * record supplies the highest text and the scale for every bar's color level, and the last record
 * supplies the lowest text.
 */
package com.talnodex.report.firstpage;

import android.graphics.Color;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.report.model.EmployeeVisitItem;
import com.talnodex.report.view.BarEntry;
import com.talnodex.report.view.ChartData;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拜访排行榜
 */
public class TrendCardData extends RankCard {
    private List<EmployeeVisitItem> records;


    public void setRecords(List<EmployeeVisitItem> records) {
        this.records = records;
        buildChart();
    }

    private void buildChart() {
        if (records != null && records.size() > 0) {
            // The list order decides which records are shown as highest and lowest; nothing here
            // sorts or compares amounts.
            EmployeeVisitItem maxItem = records.get(0);
            maxText = maxItem.getVisitAmount() + " | " + maxItem.getName();
            EmployeeVisitItem minItem = records.get(records.size() - 1);
            minText = minItem.getVisitAmount() + " | " + minItem.getName();
            // Every color level and the average bar are scaled against this first record's amount.
            float maxAmount = StatsFormatter.toFloat(maxItem.getVisitAmount());
            chartData = new ChartData(false);

            ArrayList<String> labels = new ArrayList<String>();
            ArrayList<String> valueTexts = new ArrayList<String>();
            ArrayList<Integer> colorLevels = new ArrayList<Integer>();
            int activeCount = 0;
            int totalAmount = 0;

            for (EmployeeVisitItem emp : records) {
                String visitAmount = emp.getVisitAmount();
                String name = emp.getName();
                if (name == null) {
                    name = "";
                } else {
                    // Labels keep at most four characters, e.g. "ABCDEF" becomes "ABCD".
                    if (name.length() > 4) {
                        name = name.substring(0, 4);
                    }
                }
                // A type "0" record stands for a group: its label gets the employee count, e.g.
                // "ABCD(3)", and that count adds 3 to activeCount, while any other record counts
                // as one employee.
                if ("0".equals(emp.getType())) {
                    name += "(" + emp.getEmplAmount() + ")";
                    activeCount += StatsFormatter.toInt(emp.getEmplAmount());
                } else {
                    activeCount++;
                }


                totalAmount += StatsFormatter.toInt(visitAmount);
                labels.add(name);
                valueTexts.add(visitAmount);
                colorLevels.add((int) StatsFormatter.percentOf(StatsFormatter.toFloat(visitAmount), maxAmount));
            }
            // averageText holds the summed visit amount, which is shown under the total label.
            averageText = String.valueOf(totalAmount);
            // The per-employee average goes through StatsFormatter.ratioText as text and back to a
            // float, then becomes one green bar entry scaled against the first record's amount.
            float averageAmount = StatsFormatter.toFloat(StatsFormatter.ratioText(totalAmount, activeCount));
            ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
            entries.add(new BarEntry(StatsFormatter.percentOf(averageAmount, maxAmount),
                    Color.parseColor("#78C750")));
            chartData.setBarEntries(entries);
            chartData.setLabels(labels);
            chartData.setValueTexts(valueTexts);
            chartData.setColorLevels(colorLevels);

        }
    }


    @Override
    public String getTitle() {
        return StringResources.getString(R.string.baifangpaixingbang);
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
        return SOSApplication.getInstance().getResources().getColor(R.color.report_work_analysis);
    }

    @Override
    public String getAverageText() {
        return StatsFormatter.dashToZero(averageText);
    }

    @Override
    public String getTotalLabel() {
        return StringResources.getString(R.string.benyuechufangzongshu);
    }

    @Override
    public int getMaxItems() {
        return 8;
    }
}
