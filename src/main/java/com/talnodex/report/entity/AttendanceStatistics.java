/*
 * Daily attendance tallies that AttendanceDetailReport carries as its summary: normal, absent,
 * vacation, accommodation, rest and lateness counts, kept as ints with read-only getters. The
 * class never assigns its fields, so any count not filled in from outside stays 0, and lateEarly
 * is not computed here from late and leaveEarly.
 */
package com.talnodex.report.entity;

import com.talnodex.util.NoProguard;

import java.io.Serializable;

/**
 * 考勤日报统计数据
 **/
@NoProguard
public class AttendanceStatistics implements Serializable {
    /**
     * Counts default to 0 when missing. lateEarly is the combined count; late and leaveEarly are
     * the separate ones.
     */
    private int normal;
    private int absent;
    private int vacation;
    private int accommodation;
    private int lateEarly;
    private int rest;
    private int leaveEarly;
    private int late;

    public int getNormal() {
        return normal;
    }

    public int getAbsent() {
        return absent;
    }

    public int getVacation() {
        return vacation;
    }

    public int getAccommodation() {
        return accommodation;
    }

    public int getLateEarly() {
        return lateEarly;
    }

    public int getRest() {
        return rest;
    }

    public int getLate() {
        return late;
    }

    public int getLeaveEarly() {
        return leaveEarly;
    }


}
