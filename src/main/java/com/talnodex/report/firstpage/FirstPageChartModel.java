/*
 * Wraps a ReportCard as line chart data for the first page. The constructor converts each card
 * item into a chart point once. The getters pass the card's texts and color through, with fixed
 * fallbacks when no card was given. The formatter it hands out prints axis values as whole
 * numbers.
 */
package com.talnodex.report.firstpage;

import android.graphics.Color;

import com.talnodex.report.module.card.ReportCard;
import com.talnodex.report.module.card.ReportCardItem;
import com.talnodex.report.view.ValueFormatter;
import com.talnodex.util.StatsFormatter;

import java.util.ArrayList;
import java.util.List;

public class FirstPageChartModel implements FirstPageChartData
{
    private ReportCard source;

    /**
     * Stays null when the source is null, so getPoints then returns null rather than an empty
     * list.
     */
    private List<ChartPoint> items;

    public FirstPageChartModel(ReportCard source)
    {
        this.source = source;
        buildItems();
    }

    private void buildItems()
    {
        if (source == null)
            return;

        items = new ArrayList<ChartPoint>();

        for (ReportCardItem i : source.getData())
        {
            ChartPoint point = new ChartPoint();
            // The raw Y text is kept for display, while the parsed float sets the plotted value.
            point.label = i.getX();
            point.displayText = i.getY();
            point.value = StatsFormatter.toFloat(i.getY());
            items.add(point);
        }
    }

    @Override
    public String getTitle()
    {
        return source != null ? source.getTitle() : "--";
    }

    @Override
    public String getLeftText1()
    {
        return source != null ? source.getSubTitle1() : "--";
    }

    @Override
    public String getLeftText2()
    {
        return source != null ? source.getSubTitle2() : "--";
    }

    @Override
    public String getRightNumber()
    {
        return source != null ? source.getRightNumber() : "--";
    }

    @Override
    public String getRightText()
    {
        return source != null ? source.getRightDesc() : "--";
    }

    @Override
    public List<ChartPoint> getPoints()
    {
        return items;
    }

    @Override
    public int getType()
    {
        return 5;
    }

    @Override
    public int getRightColor()
    {
        // The card color is expected without a leading #, so "FF8800" becomes "#FF8800"; without a
        // card the fallback is blue.
        return source != null ? Color.parseColor("#" + source.getColor()) : Color.BLUE;
    }

    @Override
    public boolean isSpecial()
    {
        return true;
    }

    @Override
    public ValueFormatter getFormatter()
    {
        return new IntAxisFormatterB(this);
    }
}
