/*
 * Renders one line-chart card of the report home page from a FirstPageChartData source.
 * renderContent fills the title, the side texts and the coloured right number, and shows or hides
 * a badge image by card type and preference flags. When there are points, it has buildChart turn
 * them into a ChartData for the inherited scroll view. It then picks an up, down, flat or neutral
 * trend icon from the last two scaled values.
 */
package com.talnodex.report.firstpage;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.report.view.ChartData;
import com.talnodex.report.view.ValueFormatter;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FirstPageLineChartHolder extends BaseFirstPageCard {
    /**
     * Source for every text, colour and point the card shows. getCardType and renderContent read
     * it without a null check, so setFirstPageChartData must be called before either.
     */
    private FirstPageChartData chartData;
    private String name;
    Activity activity;

    public FirstPageLineChartHolder(String name) {
        this.name = name;
    }

    public FirstPageChartData getFirstPageChartData() {
        return this.chartData;
    }

    public void setFirstPageChartData(FirstPageChartData firstPageChartData) {
        this.chartData = firstPageChartData;
    }

    @Override
    public int getCardType() {
        return this.chartData.getType();
    }

    @Override
    public void renderContent() {
        // openView and chartScrollView are inherited from BaseFirstPageCard; while openView is
        // null, nothing is rendered.
        if (openView != null) {
            TextView textView = (TextView) openView.findViewById(R.id.firstpage_line_chart_title);
            textView.setText(this.chartData.getTitle());
            ((TextView) openView.findViewById(R.id.firstpage_line_chart_leftText1)).setText(this.chartData.getLeftText1());
            ((TextView) openView.findViewById(R.id.firstpage_line_chart_leftText2)).setText(this.chartData.getLeftText2());
            TextView textView2 = (TextView) openView.findViewById(R.id.firstpage_line_chart_rightnumber);
            textView2.setTextColor(this.chartData.getRightColor());
            textView2.setText(this.chartData.getRightNumber());
            ((TextView) openView.findViewById(R.id.firstpage_line_chart_righttext)).setText(this.chartData.getRightText());
            ImageView imageView = (ImageView) openView.findViewById(R.id.iv_new_subitem);
            // && binds tighter than ||, so the badge shows for type 7 when the visited-analysis
            // preference is set, or for type 10 when the pending-feature-two preference is set;
            // every other case hides it.
            if (getCardType() == 7 && AppPreferences.isFirstReportCustomerVisitedAnalysis() || getCardType() == 10 && AppPreferences.isPendingFeatureTwo()) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            // With null or empty points, neither the chart nor the trend icon is touched, so both
            // keep whatever they showed before.
            if (this.chartData.getPoints() != null && this.chartData.getPoints().size() != 0) {
                ChartData chart = buildChart();
                // The chart is built even without a scroll view, because the trend icon below
                // reads its values and highlights.
                if (chartScrollView != null) {
                    chartScrollView.setChartData(chart, 0);
                }
                ArrayList values = chart.getValues();
                ArrayList highlights = chart.getHighlights();
                ImageView imageView2 = (ImageView) this.openView.findViewById(R.id.iv_report_firsrpage_updown);
                if (values != null && values.size() > 0) {
                    if (values.size() > 1) {
                        // buildChart flags a point when the point after it is highlighted; a flag
                        // on the last entry shows the neutral icon instead of a trend.
                        if (((Boolean) highlights.get(highlights.size() - 1)).booleanValue()) {
                            imageView2.setImageResource(R.drawable.figures_no);
                            return;
                        }
                        // Compares the last two scaled values, not the raw ones: [800, 1000] shows
                        // up, [1000, 500] shows down. Because scaling truncates, raw 500.0 and
                        // 500.2 with a maximum of 1000 both become 500 and show flat.
                        int intValue = ((Integer) values.get(values.size() - 2)).intValue();
                        int intValue2 = ((Integer) values.get(values.size() - 1)).intValue();
                        if (intValue < intValue2) {
                            imageView2.setImageResource(R.drawable.figures_up);
                            return;
                        } else if (intValue > intValue2) {
                            imageView2.setImageResource(R.drawable.figures_down);
                            return;
                        } else {
                            imageView2.setImageResource(R.drawable.figures_flat);
                            return;
                        }
                    }
                    // A single value has nothing to compare with, so it gets the neutral icon.
                    imageView2.setImageResource(R.drawable.figures_no);
                    return;
                }
                imageView2.setImageResource(R.drawable.figures_no);
            }
        }
    }

    /**
     * Walks the points in order and fills four parallel lists with the same index per point:
     * labels, value texts, highlight flags and values. The values are then scaled so that the
     * largest becomes 1000. The chart takes the data's colour and special flag.
     */
    private ChartData buildChart() {
        List points = this.chartData.getPoints();
        ChartData chart = new ChartData(true);
        chart.setColor(this.chartData.getRightColor());
        chart.setSpecial(this.chartData.isSpecial());
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<String> arrayList2 = new ArrayList<>();
        ValueFormatter formatter = this.chartData.getFormatter();
        // A null formatter leaves ChartData's own formatter in place; the non-5/7/10 branch below
        // formats with whatever chart.getFormatter() then returns.
        if (formatter != null) {
            chart.setFormatter(formatter);
        }
        ArrayList<Boolean> arrayList3 = new ArrayList<>();
        ArrayList<Float> arrayList4 = new ArrayList<>();
        int size = points.size();
        int i = 0;
        while (i < size) {
            ChartPoint chartPoint = (ChartPoint) points.get(i);
            arrayList.add(chartPoint.label);
            // Types 5, 7 and 10 show the point's ready-made displayText; every other type formats
            // the raw float value.
            if (this.chartData.getType() == 5 || this.chartData.getType() == 7 || this.chartData.getType() == 10) {
                arrayList2.add(chartPoint.displayText);
            } else {
                arrayList2.add(chart.getFormatter().format(chartPoint.value));
            }
            arrayList4.add(Float.valueOf(chartPoint.value));
            // A highlighted point flags the point before it
            if (!chartPoint.highlighted || i <= 0) {
                arrayList3.add(Boolean.valueOf(false));
            } else {
                // Index i - 1 exists because the previous iteration appended it. Points a, b
                // (highlighted), c give flags true, false, false. A highlighted first point has no
                // predecessor and flags nothing.
                arrayList3.set(i - 1, Boolean.valueOf(true));
                arrayList3.add(Boolean.valueOf(false));
            }
            i++;
        }
        chart.setLabels(arrayList);
        chart.setValueTexts(arrayList2);
        chart.setHighlights(arrayList3);
        // Collections.max throws on an empty list, so values are only set when at least one point
        // was read.
        if (arrayList4.size() > 0) {
            // Scale every value relative to the maximum, onto 0..1000
            ArrayList<Integer> scaledValues = new ArrayList<>();
            Float f = Collections.max(arrayList4);
            Iterator<Float> it = arrayList4.iterator();
            while (it.hasNext()) {
                // Each value becomes (int)(value / max * 1000), truncated toward zero: values 2, 5
                // and 10 give 200, 500 and 1000. If the maximum is 0, 0 / 0 is NaN and casts to 0,
                // while a negative value over 0 becomes Integer.MIN_VALUE.
                scaledValues.add(Integer.valueOf((int) ((((double) it.next().floatValue()) / ((double) f.floatValue())) * 1000.0d)));
            }
            chart.setValues(scaledValues);
        }
        return chart;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
