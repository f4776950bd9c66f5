/*
 * Read-only holder of attendance-anomaly counts for late, leave-early, vacation, accommodation and
 * absent. The class never assigns these fields, so any count not filled in from outside reads as
 * 0.
 */
package com.talnodex.report.entity;

import com.talnodex.util.NoProguard;

import java.io.Serializable;

/**
 * 考勤异常统计数据
 **/
@NoProguard
public class AbnormalCount implements Serializable {
    private int late;
    private int leaveEarly;
    private int vacation;
    private int accommodation;
    private int absent;

    public int getLate() {
        return late;
    }

    public int getLeaveEarly() {
        return leaveEarly;
    }

    public int getVacation() {
        return vacation;
    }

    public int getAccommodation() {
        return accommodation;
    }

    public int getAbsent() {
        return absent;
    }
}
