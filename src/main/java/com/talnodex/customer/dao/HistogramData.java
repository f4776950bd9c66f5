package com.talnodex.customer.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of a histogram chart page: the axis titles and the bars.
 */
public class HistogramData {
    private String horizontalAxisTitle;
    private String verticalAxisTitle;
    private List<HistogramItem> histogramList = new ArrayList<HistogramItem>();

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

    public List<HistogramItem> getHistogramList() {
        return histogramList;
    }

    public void setHistogramList(List<HistogramItem> histogramList) {
        this.histogramList = histogramList;
    }
}
