/*
 * Holds one attendance record's sign-in and sign-out statuses, punch times, scheduled start and
 * end times, locations and photo URLs, and makes it transferable both through Android Parcel and
 * through Java serialization. writeToParcel writes the twelve fields in a fixed sequence and the
 * Parcel constructor, reached through CREATOR, reads them back in that same sequence.
 */
package com.talnodex.report.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 签到时间
 */

public class AttendTime implements Parcelable,Serializable {

    /**
     * 上班签到状态
     */
    private String signInStatus;
    /**
     * 上班打卡时间
     */
    private long signInTime;
    /**
     * 下班签退状态
     */
    private String signOutStatus;
    /**
     * 下班打卡时间
     */
    private long signOutTime;
    /**
     * 签到状态
     */
    private String signStatus;
    /**
     * 上班时间
     */
    private long startWorkTime;
    /**
     * 下班时间
     */
    private long endWorkTime;
    /**
     * 时间名称
     */
    private String timeName;
    /**
     * 上班签到位置
     */
    private String signInLoc;
    /**
     * 签到图片
     */
    private String signInPicUrl;
    /**
     * 签退位置
     */
    private String signOutLoc;
    /**
     * 下班签退图片
     */
    private String signOutPicUrl;

    /**
     * Reads must follow writeToParcel's order exactly, which is not field declaration order:
     * signInStatus, startWorkTime, signOutStatus, endWorkTime, and so on; swapping two readLong
     * calls would silently exchange those times.
     */
    protected AttendTime(Parcel in) {
        signInStatus = in.readString();
        startWorkTime = in.readLong();
        signOutStatus = in.readString();
        endWorkTime = in.readLong();
        signStatus = in.readString();
        signInTime = in.readLong();
        signOutTime = in.readLong();
        timeName = in.readString();
        signInPicUrl = in.readString();
        signOutPicUrl = in.readString();
        signInLoc = in.readString();
        signOutLoc=in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added later must be written here and read at the matching position in the
        // Parcel constructor.
        dest.writeString(signInStatus);
        dest.writeLong(startWorkTime);
        dest.writeString(signOutStatus);
        dest.writeLong(endWorkTime);
        dest.writeString(signStatus);
        dest.writeLong(signInTime);
        dest.writeLong(signOutTime);
        dest.writeString(timeName);
        dest.writeString(signInPicUrl);
        dest.writeString(signOutPicUrl);
        dest.writeString(signInLoc);
        dest.writeString(signOutLoc);

    }

    /**
     * Android locates this static field by the name CREATOR to rebuild instances; newArray
     * supplies typed arrays for parcelled lists.
     */
    public static final Creator<AttendTime> CREATOR = new Creator<AttendTime>() {
        @Override
        public AttendTime createFromParcel(Parcel in) {
            return new AttendTime(in);
        }

        @Override
        public AttendTime[] newArray(int size) {
            return new AttendTime[size];
        }
    };
}
