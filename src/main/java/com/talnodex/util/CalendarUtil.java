package com.talnodex.util;

import java.text.DecimalFormat;
import java.util.Calendar;

public class CalendarUtil {

    /**
     * Pads to two digits, for example 7 becomes "07"; values of 100 and above keep all their
     * digits.
     */
    public static String formatTwoDigits(int n) {
        DecimalFormat mFormat= new DecimalFormat("00");
        return mFormat.format(n);
    }

    /**
     * Page 500 maps to the current month, so 499 is last month and 512 is the same month next
     * year.
     */
    public static Calendar getCalendarAtOffset(int page) {
        // page 500 is the current month
        return addMonths(Calendar.getInstance(), page - 500);
    }

    /**
     * Adds a number of months to a Calendar, carrying over to years, and
     * moves it to the first day of the month.
     */
    public static Calendar addMonths(Calendar base, int months) {
        // Changes base itself. The month is normalised into 0..11 with the year carried, for
        // example month 10 plus 5 gives month 3 of the next year.
        int m = base.get(Calendar.MONTH);
        int y = base.get(Calendar.YEAR);
        m += months;
        if (m > 11) {
            while (!(m <= 11)) {
                m -= 12;
                y += 1;
            }
        } else if (m < 0) {
            while (!(m >= 0)) {
                m += 12;
                y -= 1;
            }
        }
        // The day is set to 1 before the month, so a day such as 31 cannot roll over into the next
        // month.
        base.set(Calendar.DAY_OF_MONTH, 1);
        base.set(Calendar.MONTH, m);
        base.set(Calendar.YEAR, y);
        return base;
    }
}
