/*
 * Home page report figures exposed through getters only; fields start at the values given below
 * until they are filled.
 */
package com.talnodex.report.entity;

import com.talnodex.util.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class ReportHomePage implements Serializable {

    private float haveReport = 0.0f;
    private int idleEmployeeCount = 0;
    private int todayScheduleCount = 0;
    /**
     * Starts at 1 while the other numbers start at 0; the two lists stay null.
     */
    private int trend = 1;
    private List<ReportEmployee> scheduleRank;
    private List<ReportEmployee> idleEmployees;

    public float getHaveReport() {
        return haveReport;
    }

    public int getIdleEmployeeCount() {
        return idleEmployeeCount;
    }

    public int getTodayScheduleCount() {
        return todayScheduleCount;
    }

    public int getTrend() {
        return trend;
    }

    public List<ReportEmployee> getScheduleRank() {
        return scheduleRank;
    }

    public List<ReportEmployee> getIdleEmployees() {
        return idleEmployees;
    }

    @Override
    public String toString() {
        // Joins the numbers in the order report, trend, schedule count, idle count: 0.5f, 1, 3, 2
        // gives "0.5-1-3--2", with a double dash before the idle count.
        return "" + haveReport + "-" + trend + "-" + todayScheduleCount + "--" + idleEmployeeCount ;
    }
}
