package com.talnodex.session;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixnofen.location.time.TimeUtils;
import com.ixnofen.worktime.WorkTime;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.util.database.DbOperator;

import java.util.Calendar;

/**
 * Reads the signed-in employee's session data kept locally: the work time (work days and hours)
 * of the employee's row in the synced organization table (v30_md_organization, matched by uid),
 * and updates the enterprise name.
 */
public class SessionRestorer {

    /**
     * The signed-in employee's work time; an empty WorkTime (whose getters give the default
     * 09:00-18:00) when the employee's row is not synced yet.
     */
    public static WorkTime loadEmployeeInfo() {
        WorkTime workTime = new WorkTime();
        String uid = UserInfo.getUserInfo().getUid();
        if (TextUtils.isEmpty(uid)) {
            return workTime;
        }
        Cursor cursor = DbOperator.getInstance(SOSApplication.getAppContext()).rawQueryWithArgs(
                "select workDays,startWorkTime,endWorkTime from v30_md_organization where uid=?",
                new String[]{uid});
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    workTime.setWorkDays(cursor.getString(0));
                    workTime.setStartWorkTime(cursor.getString(1));
                    workTime.setEndWorkTime(cursor.getString(2));
                }
            } finally {
                cursor.close();
            }
        }
        return workTime;
    }

    /**
     * Whether the day of the given time is one of the employee's work days ("0" or "7" stands for
     * Sunday, "1".."6" for Monday to Saturday, as in TimeUtils.isWorkingNow).
     */
    public static boolean isWorkdayAt(long timeInMillis) {
        String workDays = loadEmployeeInfo().getWorkDays();
        if (workDays == null) {
            return false;
        }
        int week = TimeUtils.getWeekdayIndex(timeInMillis);
        if (week == 0) {
            return workDays.contains("0") || workDays.contains("7");
        }
        return workDays.contains(String.valueOf(week));
    }

    public static boolean isWorkdayToday() {
        return isWorkdayAt(System.currentTimeMillis());
    }

    /**
     * Stores the enterprise name pushed by the server for the signed-in user.
     */
    public static void updateEntName(String entName) {
        UserInfo.getUserInfo().setEntName(entName);
    }

    /**
     * The signed-in employee's work hours as "HH:mm-HH:mm" (logged when AlarmTools restarts the
     * schedule alarms).
     */
    public static String getSosLocationAddress(Context context) {
        WorkTime workTime = loadEmployeeInfo();
        return workTime.getStartWorkTime() + "-" + workTime.getEndWorkTime();
    }

    /**
     * Whether now lies between the employee's work start (moved earlier by minutesBefore) and
     * work end today.
     */
    public static boolean isWithinWorkWindow(Context context, int minutesBefore) {
        WorkTime workTime = loadEmployeeInfo();
        Calendar now = Calendar.getInstance();
        int minuteOfDay = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int start = toMinuteOfDay(workTime.getStartWorkTime()) - minutesBefore;
        int end = toMinuteOfDay(workTime.getEndWorkTime());
        return minuteOfDay >= start && minuteOfDay <= end;
    }

    /**
     * "HH:mm" to minutes since midnight.
     */
    private static int toMinuteOfDay(String time) {
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3, 5));
    }
}
