package com.talnodex.report.view;

/**
 * A reference entry of a bar or line chart: a value on the chart's 0-100 scale (kept as a whole
 * number, as the charts key their lines and points by it), its colour and an optional label.
 */
public class BarEntry {
    private int value;
    private int color;
    private String label;

    public BarEntry(float value, int color) {
        this(value, color, null);
    }

    public BarEntry(float value, int color, String label) {
        this.value = (int) value;
        this.color = color;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
