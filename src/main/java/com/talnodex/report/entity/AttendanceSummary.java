/*
 * Headline attendance figures: sign-in and sign-out counts, today's attendance rate as a float, a
 * trend value as an int, and a month trend series of AttendPercentPoint entries. All values are
 * read-only, and the list getter returns the stored list itself.
 */
package com.talnodex.report.entity;

import com.talnodex.util.NoProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 考勤统计摘要信息
 **/
@NoProguard
public class AttendanceSummary implements Serializable {
    // 签到次数
    private int signInCount;
    // 签退次数
    private int signOutCount;
    // 今日出勤率
    private float todayAttendPercent;
    //出勤率趋势
    private int trend;
    private List<AttendPercentPoint> monthAttendPercentTrend;

    public int getSignInCount() {
        return signInCount;
    }

    public int getSignOutCount() {
        return signOutCount;
    }

    public float getTodayAttendPercent() {
        return todayAttendPercent;
    }

    public int getTrend() {
        return trend;
    }

    public List<AttendPercentPoint> getMonthAttendPercentTrend() {
        return monthAttendPercentTrend;
    }
}
