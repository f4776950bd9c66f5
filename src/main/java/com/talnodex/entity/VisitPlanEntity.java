/*
 * Calendar-day cell model for visit planning. Each instance wraps a Calendar plus plan data (code,
 * type, date string, customer and employee codes) and display state (today, has event, gray,
 * selected, event count). The Date constructor sets calendar and day together. copy and clone
 * rebuild an instance from the calendar and copy the remaining state. The Parcel constructor and
 * writeToParcel share one field order, and static helpers shift calendars by days and format them
 * as yyyy-MM-dd.
 */
package com.talnodex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VisitPlanEntity implements Parcelable {
    /**
     * One formatter is shared by every instance. SimpleDateFormat is not thread-safe, so
     * formatDate calls from several threads at once need outside synchronization.
     */
    public static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
    public static final Creator<VisitPlanEntity> CREATOR = new VisitPlanEntityCreator();
    private String code;
    /**
     * Defaults to "0" and is set only by copy or the Parcel constructor.
     */
    private String type = "0";
    private String planDate;
    private String customerCodes;
    private String employeeCodes;
    private boolean isToday;
    private boolean hasEvent;
    private int day;
    private boolean isGray = false;
    private boolean isSelected = false;
    /**
     * Starts at the current moment. With the no-arg constructor day stays 0, and equals then
     * returns false for that instance, even against itself.
     */
    public Calendar calendar = Calendar.getInstance();
    private int eventNum = 0;


    public VisitPlanEntity() {
    }

    /**
     * Delegates to copy, so it never calls Object.clone and needs no Cloneable.
     */
    public Object clone() {
        return this.copy();
    }

    /**
     * Reads in exactly writeToParcel's order; the Calendar is read as a Serializable object.
     */
    protected VisitPlanEntity(Parcel in) {
        this.code = in.readString();
        this.planDate = in.readString();
        this.customerCodes = in.readString();
        this.isToday = in.readByte() != 0;
        this.hasEvent = in.readByte() != 0;
        this.employeeCodes = in.readString();
        this.type = in.readString();
        this.day = in.readInt();
        this.isGray = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        this.calendar = (Calendar) in.readSerializable();
        this.eventNum = in.readInt();
    }

    /**
     * day is taken from DAY_OF_MONTH, so a date on the 15th gives day 15.
     */
    public VisitPlanEntity(Date date) {
        this.calendar.setTime(date);
        this.day = this.calendar.get(Calendar.DAY_OF_MONTH);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getCustomerCodes() {
        return customerCodes;
    }

    public void setCustomerCodes(String customerCodes) {
        this.customerCodes = customerCodes;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public boolean hasEvent() {
        return hasEvent;
    }

    public void setHasEvent(boolean hasEvent) {
        this.hasEvent = hasEvent;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isGray() {
        return isGray;
    }

    public void setGray(boolean isGray) {
        this.isGray = isGray;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getEventNum() {
        return eventNum;
    }

    public void setEventNum(int eventNum) {
        this.eventNum = eventNum;
    }


    /**
     * True only when this day is positive and both calendars are equal. Calendar.equals compares
     * the instant and settings such as time zone, so two cells for the same date at different
     * times of day are not equal.
     */
    public boolean equals(Object o) {
        if (day > 0 && calendar != null && o != null && o instanceof VisitPlanEntity) {
            VisitPlanEntity other = (VisitPlanEntity) o;
            if (calendar.equals(other.calendar)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "{日期:" + formatDate(calendar) + ", isSelected:" + isSelected + ", isGray:" + isGray + ", hasEvent:" + hasEvent + "}";
    }

    /**
     * @param cal 初始日期
     * @param days 增加、减少天数
     */
    public static Calendar addDays(Calendar cal, int days) {
        // A fresh Calendar in the default time zone, so cal is never modified. Adding to
        // DAY_OF_YEAR rolls over months and years: 3 days after the 30th of a 31-day month is the
        // 2nd of the next month.
        Calendar result = Calendar.getInstance();
        result.setTime(cal.getTime());
        result.add(Calendar.DAY_OF_YEAR, days);
        return result;
    }

    /**
     * Returns a new Calendar one week ahead of this cell; previousWeek mirrors it with -7.
     */
    public Calendar nextWeek() {
        return addDays(this.calendar, 7);
    }

    public Calendar previousWeek() {
        return addDays(this.calendar, -7);
    }

    /**
     * Built through the Date constructor, so day is recomputed from the calendar and the copy gets
     * its own Calendar object. employeeCodes is not carried over and stays null in the copy.
     */
    public VisitPlanEntity copy() {
        VisitPlanEntity date = new VisitPlanEntity(this.calendar.getTime());
        date.hasEvent = this.hasEvent;
        date.isGray = this.isGray;
        date.isSelected = this.isSelected;
        date.isToday = this.isToday;
        date.customerCodes = this.customerCodes;
        date.type = this.type;
        date.code = this.code;
        date.planDate = this.planDate;
        date.eventNum = this.eventNum;
        return date;
    }

    /**
     * Month and day are zero-padded, so the 5th of March prints as yyyy-03-05.
     */
    public static String formatDate(Calendar cal) {
        return dateFormatter.format(cal.getTime());
    }

    public String getDateText() {
        return formatDate(calendar);

    }

    public Calendar getCalendar() {
        return calendar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.planDate);
        dest.writeString(this.customerCodes);
        dest.writeByte(this.isToday ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasEvent ? (byte) 1 : (byte) 0);
        dest.writeString(this.employeeCodes);
        dest.writeString(this.type);
        dest.writeInt(this.day);
        dest.writeByte(this.isGray ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        // The whole Calendar, including its time zone, is written as a Serializable and restored
        // by the Parcel constructor.
        dest.writeSerializable(this.calendar);
        dest.writeInt(this.eventNum);
    }


}
