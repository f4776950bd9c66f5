/*
 * Holds the data for a composite chart: a list of ThreeColorItem entries plus the chart title and
 * the y-axis title. The list starts empty, and getAllItem returns the stored list itself, so edits
 * made through it change this object's data.
 */
package com.talnodex.customer.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * 复合图表的数据
 *
 */
public class ThreeColorChartData {
    private List<ThreeColorItem> allItem = new ArrayList<ThreeColorItem>();
    /** 图表的标题 */
    private String title;
    /** y轴的标题 */
    private String yTitle;

    public List<ThreeColorItem> getAllItem() {
        return allItem;
    }

    public void setAllItem(List<ThreeColorItem> allItem) {
        this.allItem = allItem;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getyTitle() {
        return yTitle;
    }

    public void setyTitle(String yTitle) {
        this.yTitle = yTitle;
    }
}
