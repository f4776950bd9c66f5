package com.talnodex.customer.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of a histogram-with-line chart page (planned as bars, actual as a line): the axis titles and the items.
 */
public class HistogramWithLineData {
    private String horizontalAxisTitle;
    private String verticalAxisTitle;
    private List<HistogramWithLineItem> histogramList = new ArrayList<HistogramWithLineItem>();

    public String getHorizontalAxisTitle() {
        return horizontalAxisTitle;
    }

    public void setHorizontalAxisTitle(String horizontalAxisTitle) {
        this.horizontalAxisTitle = horizontalAxisTitle;
    }

    public String getVerticalAxisTitle() {
        return verticalAxisTitle;
    }

    public void setVerticalAxisTitle(String verticalAxisTitle) {
        this.verticalAxisTitle = verticalAxisTitle;
    }

    public List<HistogramWithLineItem> getHistogramList() {
        return histogramList;
    }

    public void setHistogramList(List<HistogramWithLineItem> histogramList) {
        this.histogramList = histogramList;
    }
}
