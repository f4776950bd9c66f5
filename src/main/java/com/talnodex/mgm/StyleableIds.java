package com.talnodex.mgm;

/**
 * Attribute arrays of the custom views that read their attributes by position; each array is the
 * generated {@code com.talnodex.waiqin.R.styleable} entry, whose order follows the attribute ids.
 */
public final class StyleableIds {

    private StyleableIds() {
    }

    public static final int[] BarChart = com.talnodex.waiqin.R.styleable.BarChart;
    public static final int[] BezierProgress = com.talnodex.waiqin.R.styleable.BezierProgress;
    public static final int[] BubbleImageView = com.talnodex.waiqin.R.styleable.BubbleImageView;
    public static final int[] ChartType = com.talnodex.waiqin.R.styleable.ChartType;
    public static final int[] FormView = com.talnodex.waiqin.R.styleable.FormView;
    public static final int[] HorizonalBarView = com.talnodex.waiqin.R.styleable.HorizonalBarView;
    public static final int[] HorizontalBar = com.talnodex.waiqin.R.styleable.HorizontalBar;
    public static final int[] LineChart = com.talnodex.waiqin.R.styleable.LineChart;
    public static final int[] RadioButtonView = com.talnodex.waiqin.R.styleable.RadioButtonView;
    public static final int[] RoundProgressBar = com.talnodex.waiqin.R.styleable.RoundProgressBar;
}
