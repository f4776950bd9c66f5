/*
 * Six tallies held as strings: online, offline and outside work time, plus normal, partial and
 * no-trajectory counts. The first three match StatusCount's fields, but this class does not extend
 * it, so values must be read from whichever type the caller holds.
 */
package com.talnodex.report.entity.trajectory;

import java.io.Serializable;

public class TrajectoryStatusCount implements Serializable {

    private String online;
    private String offline;
    private String notWorkTime;
    private String normalTrajectory;    // 正常轨迹
    private String partialTrajectory;    // 部分轨迹
    private String noTrajectory;    // 无轨迹

    public String getOnline() {
        return online;
    }

    public String getOffline() {
        return offline;
    }

    public String getNotWorkTime() {
        return notWorkTime;
    }

    public String getNormalTrajectory() {
        return normalTrajectory;
    }

    public String getPartialTrajectory() {
        return partialTrajectory;
    }

    public String getNoTrajectory() {
        return noTrajectory;
    }
}
