/*
 * Online, offline and outside-work-time tallies held as strings; TrajectoryStatusCount carries the
 * same three plus trajectory-quality counts.
 */
package com.talnodex.report.entity.trajectory;

import java.io.Serializable;

public class StatusCount implements Serializable {

    private String online;
    private String offline;
    private String notWorkTime;

    public String getOnline() {
        return online;
    }

    public String getOffline() {
        return offline;
    }

    public String getNotWorkTime() {
        return notWorkTime;
    }
}
