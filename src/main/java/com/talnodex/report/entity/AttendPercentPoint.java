/*
 * One day and its percent, both held as raw strings with getters only; ReportDetail keeps a list
 * of these as its trend.
 */
package com.talnodex.report.entity;

import com.talnodex.util.NoProguard;

import java.io.Serializable;

//考勤比例点
@NoProguard
public class AttendPercentPoint implements Serializable {
    private String day;//日期
    private String percent;//百分比

    public String getDay() {
        return day;
    }

    public String getPercent() {
        return percent;
    }
}
