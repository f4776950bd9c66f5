package com.talnodex.pref;

import android.text.TextUtils;

import com.talnodex.db.entity.ScheduleReminder;
import com.talnodex.visit.schedule.VisitSchedule;

import java.util.Calendar;

/**
 * Works out when a schedule's reminder rings from its remind option. The option types follow
 * AddVisitActivity.NOTICE_OPTIONS (position + 1): 1 on the day at 9:00, 2 one day before at 9:00,
 * 3 two days before at 9:00, 4 when the work starts, 5/6/7 five, fifteen and thirty minutes
 * before, 8/9 one and two hours before, 10 one day before; 99 is a custom time whose customDes
 * holds the timestamp in ms.
 */
public class VisitRemindTimes {

    private static final long MINUTE = 60 * 1000L;

    private VisitRemindTimes() {
    }

    /**
     * The reminder time in ms for the schedule's start, or 0 when it has no reminder, the option is
     * unknown or the time has already passed.
     */
    public static long computeRemindTime(VisitSchedule schedule) {
        ScheduleReminder remind = schedule.getRemind();
        if (remind == null || TextUtils.isEmpty(remind.getType())) {
            return 0;
        }
        long start = schedule.getStartTime();
        long remindTime;
        switch (remind.getType()) {
            case "1":
                remindTime = atNineOClock(start, 0);
                break;
            case "2":
                remindTime = atNineOClock(start, -1);
                break;
            case "3":
                remindTime = atNineOClock(start, -2);
                break;
            case "4":
                remindTime = start;
                break;
            case "5":
                remindTime = start - 5 * MINUTE;
                break;
            case "6":
                remindTime = start - 15 * MINUTE;
                break;
            case "7":
                remindTime = start - 30 * MINUTE;
                break;
            case "8":
                remindTime = start - 60 * MINUTE;
                break;
            case "9":
                remindTime = start - 120 * MINUTE;
                break;
            case "10":
                remindTime = start - 24 * 60 * MINUTE;
                break;
            case "99":
                try {
                    remindTime = Long.parseLong(remind.getCustomDes());
                } catch (Exception e) {
                    remindTime = 0;
                }
                break;
            default:
                remindTime = 0;
                break;
        }
        return remindTime > System.currentTimeMillis() ? remindTime : 0;
    }

    /**
     * 9:00 on the start's day moved by the given number of days.
     */
    private static long atNineOClock(long start, int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
