package com.talnodex.db.entity;

import java.util.List;

/**
 * Entity of table EMP_LOCATION_GROUP_INFO: a location group (attendance rule) with its members, the
 * days and the begin/end time of timed location, and its sampling frequency. Filled from the server's
 * JSON; members are kept as JSON text by GsonEntityListConverter.
 */
public class AttendanceRule {

    private String id;
    private String name;
    private String isActive;
    private String autoVisit;
    private List<EmployeeInfo2> members;
    private String useAttendanceTime;
    private String days;
    private String begin;
    private String end;
    private String samplingFrequency;
    private String updateon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getAutoVisit() {
        return autoVisit;
    }

    public void setAutoVisit(String autoVisit) {
        this.autoVisit = autoVisit;
    }

    public List<EmployeeInfo2> getMembers() {
        return members;
    }

    public void setMembers(List<EmployeeInfo2> members) {
        this.members = members;
    }

    public String getUseAttendanceTime() {
        return useAttendanceTime;
    }

    public void setUseAttendanceTime(String useAttendanceTime) {
        this.useAttendanceTime = useAttendanceTime;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getSamplingFrequency() {
        return samplingFrequency;
    }

    public void setSamplingFrequency(String samplingFrequency) {
        this.samplingFrequency = samplingFrequency;
    }

    public String getUpdateon() {
        return updateon;
    }

    public void setUpdateon(String updateon) {
        this.updateon = updateon;
    }
}
