/*
 * Summary row for one employee and day: code, name, day, trajectory status and length, stay time
 * and offline time. TrajectoryDetail holds one as its summary. Every value is a string, so
 * durations and lengths arrive unparsed and any formatting or arithmetic is left to the caller.
 */
package com.talnodex.report.entity.trajectory;

import java.io.Serializable;

public class OfflineRecord implements Serializable {
    private String employeeCode;
    private String employeeName;
    private String day;
    private String trajectoryStatus;
    private String trajectoryLength;
    private String stayTime;
    private String offlineTime;

    public String getEmployeeCode() {
        return employeeCode;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getDay() {
        return day;
    }

    public String getTrajectoryStatus() {
        return trajectoryStatus;
    }

    public String getTrajectoryLength() {
        return trajectoryLength;
    }

    public String getStayTime() {
        return stayTime;
    }

    public String getOfflineTime() {
        return offlineTime;
    }
}
