package com.talnodex.report.firstpage;

import com.talnodex.report.view.ChartData;

/**
 * Data of a ranking card (visit ranking, new-customer ranking, project execution): a bar chart
 * with the highest / lowest entries on the left and a total on the right. The card texts that
 * ChartItemHolder shows default to the ranking texts.
 */
public abstract class RankCard
{
    protected ChartData chartData;

    protected String maxText;

    protected String minText;

    protected String averageText;

    public abstract String getTitle();

    /**
     * The card type; ranking cards return their getMaxItems value.
     */
    public int getCardType()
    {
        return getMaxItems();
    }

    public int getMaxItems()
    {
        return 0;
    }

    public ChartData getChartData()
    {
        return chartData;
    }

    public String getMaxText()
    {
        return maxText;
    }

    public String getMinText()
    {
        return minText;
    }

    public String getAverageText()
    {
        return averageText;
    }

    public int getChartColor()
    {
        return 0;
    }

    public String getTotalLabel()
    {
        return "";
    }

    public String getLeftText1()
    {
        return getMaxText();
    }

    public String getLeftText2()
    {
        return getMinText();
    }

    public int getRightColor()
    {
        return getChartColor();
    }

    public String getRightNumber()
    {
        return getAverageText();
    }

    public String getRightText()
    {
        return getTotalLabel();
    }
}
