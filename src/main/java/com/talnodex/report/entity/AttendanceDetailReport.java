/*
 * Bundles a daily attendance summary with its list of per-day records. Only the record list can be
 * replaced after creation, and setDetail stores the given list reference as it is.
 */
package com.talnodex.report.entity;

import com.talnodex.util.NoProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 考勤日报明细对象
 **/
@NoProguard
public class AttendanceDetailReport implements Serializable {
    private AttendanceStatistics summary;
    private List<AttendanceRecord> detail;

    public AttendanceStatistics getSummary() {
        return summary;
    }

    public List<AttendanceRecord> getDetail() {
        return detail;
    }

    public void setDetail(List<AttendanceRecord> attendanceRecords) {
        this.detail = attendanceRecords;
    }
}
