/*
 * Supplies a line-chart card's texts, colour, points, numeric type and optional formatter;
 * FirstPageLineChartHolder reads all of them when rendering.
 */
package com.talnodex.report.firstpage;

import com.talnodex.report.view.ValueFormatter;

import java.util.List;

public interface FirstPageChartData {
    String getTitle();

    String getLeftText1();

    String getLeftText2();

    String getRightNumber();

    String getRightText();

    int getRightColor();

    List<ChartPoint> getPoints();

    int getType();

    ValueFormatter getFormatter();

    boolean isSpecial();
}
