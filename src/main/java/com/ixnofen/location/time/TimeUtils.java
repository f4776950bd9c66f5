/*
 * Decides whether the current moment falls inside a working schedule. isWorkingNow maps today to a
 * 0 to 6 weekday index and checks that index against a string of day digits. Only when the day
 * matches does it ask isWithinTimeRange whether the current time of day lies strictly between two
 * HH:mm:ss strings.
 */
package com.ixnofen.location.time;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static int getWeekdayIndex(long timeInMillis) {
        // 初始化 Calendar
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        // 转换为星期：星期日为0，星期一至星期六为1~6
        int week = (calendar.get(Calendar.DAY_OF_WEEK) + 6) % 7;
        return week;
    }
    
    /**
     * true表示正常上班
     */
    public static boolean isWorkingNow(String bussineddays, String period[], int isEnabled) {
        boolean flag = true;
        // A zero flag yields false before the date or period is looked at; any other value enables
        // the checks.
        if(isEnabled == 0) {
            flag = false;
        } else {
            int week = getWeekdayIndex(new Date().getTime());
            if(week == 0) {
                // Sunday counts as a work day if the day string holds either 0 or 7; a null string
                // means no work days.
                if(bussineddays == null || (!bussineddays.contains("0") && !bussineddays.contains("7"))) {
                    flag = false;
                } else if (!isWithinTimeRange(period[0], period[1])) {
                    flag = false;
                }
            } else {
                // Membership is a substring test, so the days 12345 match Monday through Friday;
                // period must hold at least two entries once the day matches.
                if((bussineddays == null || !bussineddays.contains(week + ""))) {
                    flag = false;
                } else if (!isWithinTimeRange(period[0], period[1])) {
                    flag = false;
                }
            }
        }
        return flag;
    }

    public static boolean isWithinTimeRange(String beginTime, String endTime) {
        boolean result = false;
        SimpleDateFormat formatTemp = new SimpleDateFormat("", Locale.SIMPLIFIED_CHINESE);
        formatTemp.applyPattern("HH:mm:ss");
        DateFormat format = new SimpleDateFormat("HH:mm:ss");

        Calendar beginTimeCal = Calendar.getInstance();
        Calendar endTimeCal = Calendar.getInstance();

        Calendar calendar = Calendar.getInstance();
        // Only the date is reset, so the current hour, minute, second and milliseconds stay, now
        // on 1 January 1970, the same day the parsed times fall on.
        calendar.set(1970, 0, 1);// 设置1970/1.1

        try {
            beginTimeCal.setTime(format.parse(beginTime));
            endTimeCal.setTime(format.parse(endTime));
        } catch (ParseException e) {
            // An unparsable begin or end time yields false.
            return result;
        }

        // A begin that is not before end, such as 22:00:00 to 06:00:00, yields false.
        if (beginTimeCal.compareTo(endTimeCal) < 0) {
            int compareBegin = beginTimeCal.compareTo(calendar);
            int compareEnd = endTimeCal.compareTo(calendar);
            // Both bounds are exclusive: with 09:00:00 to 18:00:00, 12:30 gives true, while
            // exactly 09:00:00.000 gives false.
            result = compareBegin >= 0 || compareEnd <= 0 ? false : true;

        }

        return result;
    }
}
