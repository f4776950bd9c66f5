/*
 * Holds a year and a 1-based month (January is 1), steps it one month back or forward with year
 * rollover, and turns it into a java.util.Calendar for that month. No shown method changes the
 * fields after construction; shift returns a new instance instead.
 */
package com.talnodex.widget.visitlistview;

import android.util.Log;

import java.util.Calendar;

/**
 * 日历月份
 */
public class CalendarMonth {

    private int year;

    private int month;

    public CalendarMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public CalendarMonth() {
        // Calendar.MONTH counts from 0, so 1 is added to keep this class's 1-based month.
        this(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    /**
     * 移动一个月得到的新CalendarMonth
     *
     * @param step
     * @return 当step为<code>CURRENT</code>时，会返回具有完全相同属性的一份新的CalendarMonth实例
     */
    public CalendarMonth shift(MonthStep step) {
        // CURRENT, or a null step, leaves delta at 0, so the result is a copy with the same year
        // and month.
        int delta = 0;
        if (step == MonthStep.PRE) {
            delta = -1;
        } else if (step == MonthStep.NEXT) {
            delta = 1;
        }
        int newyear = year;
        int newMonth = month + delta;
        // Example: month 12 with NEXT gives 13, which wraps to month 1 of year + 1; month 1 with
        // PRE gives 0, which wraps to month 12 of year - 1.
        if (newMonth > 12) {
            newyear = year + 1;
            newMonth = 1;
        } else if (newMonth < 1) {
            newyear = year - 1;
            newMonth = 12;
        }
        Log.d("CalendarMonth", "newyear=" + newyear + ", newMonth=" + newMonth);
        return new CalendarMonth(newyear, newMonth);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * 用当前的值导出一个{@link java.util.Calendar}
     */
    public Calendar toCalendar() {
        Calendar instance = Calendar.getInstance();
        int day = instance.get(Calendar.DAY_OF_MONTH);
        // The day is moved to 1 before year and month change, so a current day such as 31 cannot
        // roll the calendar into the following month when the target month is shorter.
        instance.set(Calendar.DAY_OF_MONTH, 1);
        instance.set(Calendar.YEAR, year);
        // Converts back to Calendar's 0-based month. The time fields keep the current moment's
        // values; the day keeps the current day, capped at the last day of the target month.
        instance.set(Calendar.MONTH, month - 1);
        instance.set(Calendar.DAY_OF_MONTH, Math.min(day, instance.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return instance;
    }

    @Override
    public String toString() {
        // The month is not zero-padded, so month 3 ends the string with "-3".
        return "" + year + "-" + month;
    }
}
