/*
 * Holds one employee's location record: identity, department, status, coordinates and duration
 * strings as delivered. The Value getters parse a duration string to int, yielding 0 when it is
 * absent or not a whole number, while the Text getters format the raw strings for display.
 * Equality and hashing use only the employee code, which lets list lookups find an employee
 * regardless of other fields.
 */
package com.talnodex.report.entity;

import android.text.TextUtils;

import com.talnodex.util.DateUtils2;
import com.talnodex.util.StatsFormatter;

import java.io.Serializable;

public class EmployeeLocation implements Serializable {

    // 0:无定位 1:精确定位 2:粗略定位 3:当天未定位
    public static final String TYPE_NO_LOCATION = "0";
    /**
     * Shares "0" with TYPE_NO_LOCATION and TYPE_LOCATION_NOT_START, so the three names cannot be
     * told apart by value.
     */
    public static final String LOCATION_TYPE_NONE = "0";
    public static final String LOCATION_TYPE_ACCURATE = "1";
    public static final String LOCATION_TYPE_ROUGH = "2";
    public static final String TYPE_LOCATION_NOT_TODAY = "3";
    // 0:未开启 1:开启
    public static final String TYPE_LOCATION_NOT_START = "0";

    private String employeeCode;
    private String employeeName;
    private String deptName;
    private String deptCode;
    private String status;
    private String offlineTime;
    private String onlineTime;
    private String locationDesc;
    private String locationTime;
    private String locationType;
    private String fenceId;
    /**
     * Coordinates are kept as text; isLocationMissing only checks them for emptiness, not whether
     * they parse as numbers.
     */
    private String latitude;
    private String longitude;

    private String outerFenceTime;

    private String totalExceptionTime;

    public String getTotalExceptionTime() {
        return totalExceptionTime;
    }

    private String cityCode;
    private String locationStartStatus;

    public String getCityCode() {
        return cityCode;
    }

    public String getLocationStartStatus() {
        return locationStartStatus;
    }

    private String workTime;

    /**
     * Integer.parseInt throws on null or non-integer text, and the catch turns that into 0: "90"
     * gives 90, while "1.5" or null give 0.
     */
    public int getOfflineTimeValue(){
        int value = 0;
        try {
            value = Integer.parseInt(getOfflineTime());
        } catch (Exception e) {
        }
        return value;
    }

    public int getOuterFenceTimeValue(){
        int value = 0;
        try {
            value = Integer.parseInt(getOuterFenceTime());
        } catch (Exception e) {
        }
        return value;
    }

    public int getOnlineTimeValue() {
        int value = 0;
        try {
            value = Integer.parseInt(getOnlineTime());
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Same parse-or-zero rule as the other Value getters.
     */
    public int getTotalExceptionTimeValue(){
        int value = 0;
        try {
            value = Integer.parseInt(getTotalExceptionTime());
        } catch (Exception e) {

        }
        return value;
    }

    public String getOuterFenceTime() {
        return outerFenceTime;
    }

    /**
     * EmpLocationAdapter shows this text for map types 3 and 4; it converts through
     * StatsFormatter.toInt instead of the try/catch parse.
     */
    public String getOuterFenceTimeText() {
        return DateUtils2.formatDuration(StatsFormatter.toInt(outerFenceTime));
    }

    public String getEmployeeCode() {
        return employeeCode;
    }


    public String getEmployeeName() {
        return employeeName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * latitude and longitude are the only fields with setters.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLocationDesc() {
        return locationDesc;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public String getLocationType() {
        return locationType;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so latitude "31.2" with longitude "" counts as
     * missing.
     */
    public boolean isLocationMissing() {
        return TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude);
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public String getOfflineTimeText() {
        return DateUtils2.formatDuration(StatsFormatter.toInt(offlineTime));
    }

    public String getOnlineTime() {
        return onlineTime;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EmployeeLocation)) return false;

        EmployeeLocation that = (EmployeeLocation) o;

        // Requires a non-null employeeCode on this record; other fields such as coordinates are
        // ignored, so two snapshots of one employee compare equal.
        return getEmployeeCode().equals(that.getEmployeeCode());
    }

    @Override
    public int hashCode() {
        return getEmployeeCode().hashCode();
    }
}
