/*
 * Per-employee report row holding plan completion counts, attendance status and punch times,
 * attendance tallies, and per-day dates with descriptions. It can pass between Android components
 * as a Parcelable, written by writeToParcel and rebuilt by the Parcel constructor through CREATOR,
 * and it is also Serializable. Equality and hashing use only employeeCode, so lists can find or
 * remove an employee without the other fields matching.
 */
package com.talnodex.report.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnodex.util.NoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NoProguard
public class ReportEmployee implements Parcelable, Serializable {
    /**
     * Android looks up this static field by name when unparcelling; ReportEmployeeCreator calls
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ReportEmployee> CREATOR = new ReportEmployeeCreator();

    private String employeeCode;
    private String employeeName;
    private int count;
    private int scheduleCount;
    private float reportedPercent;
    private int visit;
    private int meeting;
    private int workTask;
    private int training;
    private int notFinishCount;
    private int attendStatus;
    private String desc;
    private String signInTime;
    private String signOutTime;
    private String startTime;
    private String endTime;
    private int normal;
    private int late;
    private int leaveEarly;
    private int absent;
    private int vacation;
    private int accommodation;//出差
    /**
     * Start as empty lists so readStringList can fill them in place and the public constructor
     * never leaves them null.
     */
    private List<String> dates = new ArrayList<>();
    private List<String> descs = new ArrayList<>();
    private String whiteMsg;
    private int rest;//休息
    private int lateEarly;//迟到早退


    /**
     * Reads fields in exactly the order writeToParcel writes them; Parcel data carries no names,
     * so adding, removing or reordering a field in one method without the other shifts every later
     * value. For example, swapping count and scheduleCount here would put each in the other's
     * place.
     */
    protected ReportEmployee(Parcel in) {
        employeeCode = in.readString();
        employeeName = in.readString();
        count = in.readInt();
        scheduleCount = in.readInt();
        // The only float in the sequence; readFloat must line up with writeFloat at the same slot.
        reportedPercent = in.readFloat();
        visit = in.readInt();
        meeting = in.readInt();
        workTask = in.readInt();
        training = in.readInt();
        notFinishCount = in.readInt();
        attendStatus = in.readInt();
        desc = in.readString();
        signInTime =in.readString();
        signOutTime = in.readString();
        startTime =in.readString();
        endTime = in.readString();
        normal = in.readInt();
        late = in.readInt();
        leaveEarly = in.readInt();
        absent = in.readInt();
        vacation = in.readInt();
        accommodation = in.readInt();
        in.readStringList(dates);
        in.readStringList(descs);
        whiteMsg = in.readString();
        rest = in.readInt();
        lateEarly = in.readInt();
    }


    /**
     * Builds a row with just a code, name and count; every other number stays 0, strings stay null
     * and the date lists stay empty.
     */
    public ReportEmployee(String employeeCode, String employeeName, int count) {
        this.employeeCode = employeeCode;
        this.employeeName = employeeName;
        this.count = count;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(employeeCode);
        dest.writeString(employeeName);
        dest.writeInt(count);
        dest.writeInt(scheduleCount);
        dest.writeFloat(reportedPercent);
        dest.writeInt(visit);
        dest.writeInt(meeting);
        dest.writeInt(workTask);
        dest.writeInt(training);
        dest.writeInt(notFinishCount);
        dest.writeInt(attendStatus);
        dest.writeString(desc);
        dest.writeString(signInTime);
        dest.writeString(signOutTime);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeInt(normal);
        dest.writeInt(late);
        dest.writeInt(leaveEarly);
        dest.writeInt(absent);
        dest.writeInt(vacation);
        dest.writeInt(accommodation);
        dest.writeStringList(dates);
        dest.writeStringList(descs);
        dest.writeString(whiteMsg);
        dest.writeInt(rest);
        dest.writeInt(lateEarly);
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    /**
     * Changing the code changes equality and hash, so do not change it while the object sits in a
     * hash-based collection.
     */
    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public int getCount() {
        return count;
    }

    public int getScheduleCount() {
        return scheduleCount;
    }

    /**
     * Kept as a float, unlike the int counters, and parcelled with writeFloat.
     */
    public float getReportedPercent() {
        return reportedPercent;
    }

    //拜访已完成
    public int getVisit() {
        return visit;
    }

    //会议已完成
    public int getMeeting() {
        return meeting;
    }

    //工作任务已完成
    public int getWorkTask() {
        return workTask;
    }

    //培训已完成
    public int getTraining() {
        return training;
    }

    //未完成
    public int getNotFinishCount() {
        return notFinishCount;
    }

    /**
     * Values of attendStatus as listed in the comment on getAttendStatus.
     */
    public static final int ATTEND_NORMAL = 0;
    public static final int ATTEND_LEAVE = 1;
    public static final int ATTEND_TRAVEL = 2;

    //外勤(0:正常，1：请假，2：出外差)
    public int getAttendStatus() {
        return attendStatus;
    }

    //描述
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    //上班打卡时间
    public String getSignInTime() {
        return signInTime;
    }

    //下班打卡时间
    public String getSignOutTime() {
        return signOutTime;
    }

    //上班时间
    public String getStartTime() {
        return startTime;
    }

    //下班时间
    public String getEndTime() {
        return endTime;
    }

    //正常打卡次数
    public int getNormal() {
        return normal;
    }

    //迟到次数
    public int getLate() {
        return late;
    }

    //早退次数
    public int getLeaveEarly() {
        return leaveEarly;
    }

    //缺勤次数
    public int getAbsent() {
        return absent;
    }

    //请假次数
    public int getVacation() {
        return vacation;
    }

    //出差次数
    public int getAccommodation() {
        return accommodation;
    }

    public List<String> getDates() {
        return dates;
    }

    public List<String> getDescs() {
        return descs;
    }

    public String getWhiteMsg() {
        return whiteMsg;
    }

    //休息数量
    public int getRest() {
        return rest;
    }

    //迟到早退
    public int getLateEarly() {
        return lateEarly;
    }

    /**
     * Compares only employee codes: a null or non-ReportEmployee argument gives false, and the
     * argument's employeeCode must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        boolean eq = false;
        if (o == null) {
            if (this == null) {
                eq = true;
            }
        } else if (o instanceof ReportEmployee) {
            ReportEmployee e = (ReportEmployee) o;
            eq = e.getEmployeeCode().equals(getEmployeeCode());
        }
        return eq;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field equals uses, keeping HashSet and HashMap lookups
        // consistent; employeeCode must not be null.
        return employeeCode.hashCode();
    }
}
