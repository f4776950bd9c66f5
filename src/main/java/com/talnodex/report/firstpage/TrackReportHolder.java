package com.talnodex.report.firstpage;

import com.talnodex.report.entity.trajectory.TrajectoryStatusCount;
import com.talnodex.util.StatsFormatter;

/**
 * Data of the location-trajectory card: employees online, offline and outside working time, each
 * "0" while nothing is loaded.
 */
public class TrackReportHolder {
    private TrajectoryStatusCount report;

    public void setReport(TrajectoryStatusCount report) {
        this.report = report;
    }

    public String getOnline() {
        return StatsFormatter.dashToZero(report != null ? report.getOnline() : null);
    }

    public String getOffline() {
        return StatsFormatter.dashToZero(report != null ? report.getOffline() : null);
    }

    public String getNotWorkTime() {
        return StatsFormatter.dashToZero(report != null ? report.getNotWorkTime() : null);
    }
}
