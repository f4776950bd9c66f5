/*
 * Detailed attendance report: a summary section, a trend of AttendPercentPoint values, a
 * state-frequency block, and ReportEmployee lists split by category such as absent, late and
 * early, normal, accommodation, vacation, rest and white. All fields start null.
 */
package com.talnodex.report.entity;

import com.talnodex.util.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class ReportDetail implements Serializable{
    /**
     * homePage and summary use AttendanceSummary and AttendPercentStat, unlike ReportData, whose
     * fields of the same names use ReportHomePage and ReportSummary.
     */
    private AttendanceSummary homePage;
    private AttendPercentStat summary;
    private List<ReportEmployee> absent;
    private List<ReportEmployee> lateAndLeaveEarly;
    private List<ReportEmployee> normal;
    private List<ReportEmployee> accommodation;
    private List<ReportEmployee> vacation;
    private List<ReportEmployee> rest;

    private AbnormalCount stateFrequency;
    /**
     * Each point holds a day and a percent string.
     */
    private List<AttendPercentPoint> attendPercentTrend;

    private List<ReportEmployee> employeeState;

    private List<ReportEmployee> white;

    public AttendanceSummary getHomePage() {
        return homePage;
    }

    public AttendPercentStat getSummary() {
        return summary;
    }

    public List<ReportEmployee> getAbsent() {
        return absent;
    }

    /**
     * absent is the only field with a setter, so it is the one list callers can replace after
     * loading.
     */
    public void setAbsent(List<ReportEmployee> absent) {
        this.absent = absent;
    }

    public List<ReportEmployee> getLateAndLeaveEarly() {
        return lateAndLeaveEarly;
    }

    public List<ReportEmployee> getNormal() {
        return normal;
    }

    public List<ReportEmployee> getAccommodation() {
        return accommodation;
    }

    public List<ReportEmployee> getVacation() {
        return vacation;
    }

    public AbnormalCount getStateFrequency() {
        return stateFrequency;
    }

    public List<AttendPercentPoint> getAttendPercentTrend() {
        return attendPercentTrend;
    }

    public List<ReportEmployee> getEmployeeState() {
        return employeeState;
    }

    public List<ReportEmployee> getRest() {
        return rest;
    }

    public List<ReportEmployee> getWhite() {
        return white;
    }
}
