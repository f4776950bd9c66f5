/*
 * Pairs one attendance-rate range, kept as a string label, with the number of employees in it, and
 * exposes both only through getters.
 */
package com.talnodex.report.entity;

import com.talnodex.util.NoProguard;

import java.io.Serializable;

/**
 * 出勤率分布
 **/
@NoProguard
public class AttendPercentStat implements Serializable {
    //出勤率区间
    private String attendPercent;
    //员工数量
    private int employeeCount;

    public String getAttendPercent() {
        return attendPercent;
    }

    public int getEmployeeCount() {
        return employeeCount;
    }
}
