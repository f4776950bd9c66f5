/*
 * Holds a schedule as three strings: the work days and the start and end times. Setters store
 * values as given. The time getters substitute defaults for anything not exactly five characters
 * long, while isIncomplete inspects the raw fields instead.
 */
package com.ixnofen.worktime;

import android.text.TextUtils;

public class WorkTime {
    public static final String TIME_FORMAT = "HH:mm";
    private String workDays = "";
    /** 格式：00:00 */
    private String startWorkTime = "";
    /** 格式：23:59 */
    private String endWorkTime = "";

    public String getWorkDays() {
        return workDays;
    }

    public void setWorkDays(String workDays) {
        this.workDays = workDays;
    }

    public String getStartWorkTime() {
        // Example: a stored null, empty or 9:00 returns 09:00, while 08:30 is returned as is.
        return startWorkTime != null && startWorkTime.length() == 5 ? startWorkTime : "09:00";
    }

    public void setStartWorkTime(String startWorkTime) {
        this.startWorkTime = startWorkTime;
    }

    public String getEndWorkTime() {
        return endWorkTime != null && endWorkTime.length() == 5 ? endWorkTime : "18:00";
    }

    public void setEndWorkTime(String endWorkTime) {
        this.endWorkTime = endWorkTime;
    }

    public boolean isIncomplete() {
        // Reads the raw fields, so an empty start reports incomplete even though its getter
        // returns 09:00.
        return TextUtils.isEmpty(startWorkTime) || TextUtils.isEmpty(endWorkTime) || TextUtils.isEmpty(workDays);
    }

    @Override
    public String toString() {
        return "WorkTime{" +
                "workDays='" + workDays + '\'' +
                ", startWorkTime='" + startWorkTime + '\'' +
                ", endWorkTime='" + endWorkTime + '\'' +
                '}';
    }
}
