/*
 * Holds pie chart data: a list of PieSerie slices plus title, subtitle and summary strings.
 * setSeries sorts the given list in place by descending rounded num, while setSeriesNoSort keeps
 * the caller's order. Both store the caller's list object itself rather than a copy, so later
 * changes to that list show here.
 */
package com.talnodex.customer.dao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 扇形图的数据
 *
 */
public class PieData {
    /**
     * Starts as an empty list, so getSeries returns null only if a setter was given null.
     */
    private List<PieSerie> mSeries = new ArrayList<PieSerie>();
    private String allVisit;
    private String newDate;
    private String averageVisit;
    private String title;
    private String subTitle;

    public String getAllVisit() {
        return allVisit;
    }

    public void setAllVisit(String allVisit) {
        this.allVisit = allVisit;
    }

    public String getNewDate() {
        return newDate;
    }

    public void setNewDate(String newDate) {
        this.newDate = newDate;
    }

    public String getAverageVisit() {
        return averageVisit;
    }

    public void setAverageVisit(String averageVisit) {
        this.averageVisit = averageVisit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<PieSerie> getSeries() {
        return mSeries;
    }

    /**
     * 设置数据
     *
     * @param areas
     */
    public void setSeriesNoSort(List<PieSerie> areas) {
        this.mSeries = areas;
    }

    /**
     * 设置数据
     *
     * @param areas
     */
    public void setSeries(List<PieSerie> areas) {
        this.mSeries = areas;
        Collections.sort(mSeries, new SortByNum());
    }

    /**
     * 
     * 根据num值，由大到小排序
     *
     */
    class SortByNum implements Comparator<PieSerie> {
        @Override
        public int compare(PieSerie area1, PieSerie area2) {
            // Each num is rounded by adding 0.5 and truncating. So 3.4 and 3.2 both become 3 and
            // compare equal, keeping their input order, while 3.6 becomes 4 and sorts ahead of
            // them.
            return new Float(area2.getNum() + 0.5).intValue() - new Float(area1.getNum() + 0.5).intValue();
        }
    }
}
