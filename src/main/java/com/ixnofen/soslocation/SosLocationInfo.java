package com.ixnofen.soslocation;

/**
 * Timed-location settings built by ConfigLoader: the work period ("HH:mm:ss-HH:mm:ss"), the work
 * days, the locate interval and the minimum distance between fixes.
 */
public class SosLocationInfo {

    private String workPeriod;
    private String workDays;
    private int locateInterval;
    private int minDistance;

    public void setWorkPeriod(String workPeriod) {
        this.workPeriod = workPeriod;
    }

    /**
     * The work period, "HH:mm:ss-HH:mm:ss", or an empty string when none was set.
     */
    public String getWorkTimeText() {
        return workPeriod == null ? "" : workPeriod;
    }

    public void setWorkDays(String workDays) {
        this.workDays = workDays;
    }

    public String getWorkDays() {
        return workDays;
    }

    /**
     * Minutes between two timed fixes; 0 when the location group names none.
     */
    public int getLocateInterval() {
        return locateInterval;
    }

    public void setLocateInterval(int locateInterval) {
        this.locateInterval = locateInterval;
    }

    public void setMinDistance(int minDistance) {
        this.minDistance = minDistance;
    }
}
