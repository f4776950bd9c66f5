/*
 * Fills an inflated card view from a RankCard. setData stores the card, and renderContent copies
 * its title, left texts, colored right number and right text into the view, toggles a sub-item
 * icon and hands the card's chart data to the chart scroll view. The view and chart scroll view
 * come from the base class, so nothing is filled until the view exists. setData must come before
 * getCardType and renderContent, because both read the stored card.
 */
package com.talnodex.report.firstpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.report.view.ChartData;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

public class ChartItemHolder extends BaseFirstPageCard
{
    /**
     * Card that renderContent reads from; it is null until setData is called.
     */
    private RankCard data;

    /**
     * Returns the stored card unchanged; IdleProjectHolder casts the result to reach
     * project-specific fields.
     */
    public RankCard bindListeners()
    {
        return data;
    }

    public void setData(RankCard data)
    {
        this.data = data;
    }

    @Override
    public int getCardType()
    {
        return data.getCardType();
    }

    @Override
    public void renderContent()
    {
        if (openView != null)
        {
            TextView title = (TextView) openView.findViewById(R.id.firstpage_line_chart_title);
            title.setText(data.getTitle());

            TextView leftText1 = (TextView) openView.findViewById(R.id.firstpage_line_chart_leftText1);
            leftText1.setText(data.getLeftText1());

            TextView leftText2 = (TextView) openView.findViewById(R.id.firstpage_line_chart_leftText2);
            leftText2.setText(data.getLeftText2());

            TextView rightNumber = (TextView) openView.findViewById(R.id.firstpage_line_chart_rightnumber);
            rightNumber.setTextColor(data.getRightColor());
            rightNumber.setText(data.getRightNumber());

            TextView rightText = (TextView) openView.findViewById(R.id.firstpage_line_chart_righttext);
            rightText.setText(data.getRightText());

            ImageView newSubItemIcon = (ImageView) openView.findViewById(R.id.iv_new_subitem);
            // The new-sub-item icon shows only for card type 11, the type ProjectReportItem
            // reports, and only while the preference flag is set; otherwise it is removed from the
            // layout.
            if (11 == getCardType() && AppPreferences.isPendingFeatureOne())
            {
                newSubItemIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                newSubItemIcon.setVisibility(View.GONE);
            }

            ChartData chartData = data.getChartData();
            // Chart data is pushed only when the card supplies it and the base class holds a chart
            // scroll view; the second argument passed is 0.
            if (chartData != null && chartScrollView != null)
            {
                chartScrollView.setChartData(chartData, 0);
            }
        }
    }
}
