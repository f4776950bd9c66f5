package com.talnodex.widget.recyclerView;

/**
 * One divider line of a list row: its colour resource and its thickness as a dimension resource.
 */
public class IndicatorLine {

    private final int colorResId;

    private final int sizeResId;

    public IndicatorLine(int colorResId, int sizeResId) {
        this.colorResId = colorResId;
        this.sizeResId = sizeResId;
    }

    public int getColorResId() {
        return colorResId;
    }

    public int getSizeResId() {
        return sizeResId;
    }
}
