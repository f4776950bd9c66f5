package com.talnodex.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Automatic check-in settings kept as JSON in AppPreferences (attendance auto record) and
 * uploaded with the user settings: the state ("0" off), the sign-in and sign-out windows as
 * "H:mm" times, and the attendance reminder (its state and the minutes before and after).
 * Passed between the reminder screens as the "auto_chock" extra.
 */
public class AutoChockIng implements Parcelable {

    private String state;
    private String sign_in_start_time;
    private String sign_in_end_time;
    private String sign_out_start_time;
    private String sign_out_end_time;
    private String alarm_state;
    private String alarm_before;
    private String alarm_after;

    public AutoChockIng() {
    }

    protected AutoChockIng(Parcel in) {
        state = in.readString();
        sign_in_start_time = in.readString();
        sign_in_end_time = in.readString();
        sign_out_start_time = in.readString();
        sign_out_end_time = in.readString();
        alarm_state = in.readString();
        alarm_before = in.readString();
        alarm_after = in.readString();
    }

    public static final Creator<AutoChockIng> CREATOR = new Creator<AutoChockIng>() {
        @Override
        public AutoChockIng createFromParcel(Parcel in) {
            return new AutoChockIng(in);
        }

        @Override
        public AutoChockIng[] newArray(int size) {
            return new AutoChockIng[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state);
        dest.writeString(sign_in_start_time);
        dest.writeString(sign_in_end_time);
        dest.writeString(sign_out_start_time);
        dest.writeString(sign_out_end_time);
        dest.writeString(alarm_state);
        dest.writeString(alarm_before);
        dest.writeString(alarm_after);
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSign_in_start_time() {
        return sign_in_start_time;
    }

    public void setSign_in_start_time(String sign_in_start_time) {
        this.sign_in_start_time = sign_in_start_time;
    }

    public String getSign_in_end_time() {
        return sign_in_end_time;
    }

    public void setSign_in_end_time(String sign_in_end_time) {
        this.sign_in_end_time = sign_in_end_time;
    }

    public String getSign_out_start_time() {
        return sign_out_start_time;
    }

    public void setSign_out_start_time(String sign_out_start_time) {
        this.sign_out_start_time = sign_out_start_time;
    }

    public String getSign_out_end_time() {
        return sign_out_end_time;
    }

    public void setSign_out_end_time(String sign_out_end_time) {
        this.sign_out_end_time = sign_out_end_time;
    }

    public String getAlarm_state() {
        return alarm_state;
    }

    public void setAlarm_state(String alarm_state) {
        this.alarm_state = alarm_state;
    }

    public String getAlarm_before() {
        return alarm_before;
    }

    public void setAlarm_before(String alarm_before) {
        this.alarm_before = alarm_before;
    }

    public String getAlarm_after() {
        return alarm_after;
    }

    public void setAlarm_after(String alarm_after) {
        this.alarm_after = alarm_after;
    }

    /**
     * The sign-in window start as a time of day (on 1 Jan 1970), or null when unset or not "H:mm".
     */
    public Date getSigninStartTime() {
        return parseTime(sign_in_start_time);
    }

    public Date getSigninEndTime() {
        return parseTime(sign_in_end_time);
    }

    public Date getSignoutStartTime() {
        return parseTime(sign_out_start_time);
    }

    public Date getSignoutEndTime() {
        return parseTime(sign_out_end_time);
    }

    private static Date parseTime(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("H:mm", Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
