package com.ixnofen.location.time;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The work-time rule that decides whether timed location tracking runs now.
 */
public class TimeUtilsTest {

    private static final String[] WHOLE_DAY = {"00:00:00", "23:59:59"};

    @Test
    public void tracksOnlyOnEnabledWorkDaysWithinTheWorkHours() {
        int today = TimeUtils.getWeekdayIndex(System.currentTimeMillis());
        String allDays = "0123456";
        String otherDays = allDays.replace(String.valueOf(today), "");
        if (today == 0) {
            otherDays = otherDays.replace("7", "");
        }

        assertTrue(TimeUtils.isWorkingNow(allDays, WHOLE_DAY, 1));
        assertFalse("switched off", TimeUtils.isWorkingNow(allDays, WHOLE_DAY, 0));
        assertFalse("not a work day", TimeUtils.isWorkingNow(otherDays, WHOLE_DAY, 1));
        assertFalse("no work days", TimeUtils.isWorkingNow(null, WHOLE_DAY, 1));
    }

    @Test
    public void overnightOrUnreadableHoursNeverMatch() {
        assertFalse(TimeUtils.isWithinTimeRange("23:59:59", "00:00:00"));
        assertFalse(TimeUtils.isWithinTimeRange("9:00", "18:00"));
    }
}
