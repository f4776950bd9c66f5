package com.talnodex.visit.recurrence;

import java.util.Calendar;

/**
 * Calendar-day arithmetic for schedules, in the default time zone.
 */
public class CalendarDayUtil {

    /**
     * Midnight (00:00:00.000) of the day the given time falls on.
     */
    public static long startOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Number of calendar days from the start's day to the end's day: 0 on the same day, 1 when the
     * end falls on the next day, negative when the end's day is earlier.
     */
    public static int countDaysBetween(long startMillis, long endMillis) {
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(startOfDay(startMillis));
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(startOfDay(endMillis));
        int sign = 1;
        if (to.before(from)) {
            Calendar swap = from;
            from = to;
            to = swap;
            sign = -1;
        }
        int days = 0;
        // Counted day by day so that daylight-saving changes do not shorten a day.
        while (from.get(Calendar.YEAR) != to.get(Calendar.YEAR)) {
            days += from.getActualMaximum(Calendar.DAY_OF_YEAR) - from.get(Calendar.DAY_OF_YEAR) + 1;
            from.set(Calendar.DAY_OF_YEAR, 1);
            from.add(Calendar.YEAR, 1);
        }
        days += to.get(Calendar.DAY_OF_YEAR) - from.get(Calendar.DAY_OF_YEAR);
        return sign * days;
    }
}
