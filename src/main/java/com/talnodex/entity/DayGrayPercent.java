/*
 * Carries one day's gray-point percentage, keeping both the day and the percentage as strings with
 * getters only.
 */
package com.talnodex.entity;

import java.io.Serializable;

/*
 * 每天的灰点百分比
 */
public class DayGrayPercent implements Serializable {
    private static final long serialVersionUID = -5596331621684783277L;
    private String day;
    private String grayPercent;
    /**
     * Package-visible back reference to the containing DeptDayData; nothing in this class sets it.
     */
    DeptDayData owner; // has no use at the moment

    public DayGrayPercent() {
        super();
    }

    public String getDay() {
        return day;
    }

    public String getGrayPercent() {
        return grayPercent;
    }

}
