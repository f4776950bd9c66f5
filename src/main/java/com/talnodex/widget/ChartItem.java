package com.talnodex.widget;

/**
 * One slice of a PieChartView: its colour and its share in percent. The highlighted slice is
 * drawn slightly pulled out of the pie.
 */
public class ChartItem {
    private final boolean highlighted;
    private final int color;
    private final int percent;

    public ChartItem(boolean highlighted, int color, int percent) {
        this.highlighted = highlighted;
        this.color = color;
        this.percent = percent;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public int getColor() {
        return color;
    }

    public int getPercent() {
        return percent;
    }
}
