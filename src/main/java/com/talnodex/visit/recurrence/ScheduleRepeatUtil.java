package com.talnodex.visit.recurrence;

import android.text.TextUtils;

import com.talnodex.db.entity.ScheduleRule;
import com.talnodex.visit.schedule.VisitSchedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Expands plan schedules into their occurrences, day by day. A rule's type is "1" daily, "2"
 * weekly, "3" monthly, "4" yearly (anything else: no repetition). A simple rule repeats on the
 * start's weekday, day of month or date; a custom rule (isCustom "1") lists the days in its
 * definition: weekdays 1-7 as Calendar.DAY_OF_WEEK, days of the month 1-31, or months 1-12 (on
 * the start's day of the month). The rule's endTime (ms, empty = never) is the last day included.
 */
public class ScheduleRepeatUtil {

    private ScheduleRepeatUtil() {
    }

    /**
     * Occurrences of the schedules that fall in [startTime, endTime], keyed by the midnight of each
     * day they cover. Every occurrence is a copy of its schedule carrying the occurrence's start and
     * end, and the day it is listed under as its show time.
     */
    public static HashMap<Long, List<VisitSchedule>> expandSchedules(long startTime, long endTime, List<VisitSchedule> schedules) {
        HashMap<Long, List<VisitSchedule>> result = new HashMap<Long, List<VisitSchedule>>();
        if (schedules == null || schedules.size() <= 0) {
            return result;
        }
        long rangeStartDay = CalendarDayUtil.startOfDay(startTime);
        for (VisitSchedule schedule : schedules) {
            if (schedule == null) {
                continue;
            }
            long duration = Math.max(0, schedule.getEndTime() - schedule.getStartTime());
            ScheduleRule rule = schedule.getRepeat();
            String type = rule == null ? null : rule.getType();
            boolean repeats = "1".equals(type) || "2".equals(type) || "3".equals(type) || "4".equals(type);
            if (!repeats) {
                addOccurrence(result, schedule, schedule.getStartTime(), schedule.getStartTime() + duration, rangeStartDay, endTime);
                continue;
            }
            long lastDay = endTime;
            if (!TextUtils.isEmpty(rule.getEndTime())) {
                try {
                    long ruleEnd = Long.parseLong(rule.getEndTime());
                    // The end day is included up to its last millisecond.
                    lastDay = Math.min(lastDay, CalendarDayUtil.startOfDay(ruleEnd) + 86400000L - 1);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            boolean custom = "1".equals(rule.getIsCustom());
            Set<Integer> definition = parseDefinition(rule.getDefinition());
            Calendar first = Calendar.getInstance();
            first.setTimeInMillis(schedule.getStartTime());
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(schedule.getStartTime());
            boolean isFirst = true;
            while (day.getTimeInMillis() <= lastDay) {
                if (isFirst || matches(type, custom, definition, first, day)) {
                    long occurrenceStart = day.getTimeInMillis();
                    addOccurrence(result, schedule, occurrenceStart, occurrenceStart + duration, rangeStartDay, endTime);
                }
                isFirst = false;
                // Stepping the calendar keeps the start's time of day across daylight-saving changes.
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return result;
    }

    /**
     * Whether the rule repeats on the given day.
     */
    private static boolean matches(String type, boolean custom, Set<Integer> definition, Calendar first, Calendar day) {
        if ("1".equals(type)) {
            return true;
        } else if ("2".equals(type)) {
            return custom ? definition.contains(day.get(Calendar.DAY_OF_WEEK))
                    : day.get(Calendar.DAY_OF_WEEK) == first.get(Calendar.DAY_OF_WEEK);
        } else if ("3".equals(type)) {
            return custom ? definition.contains(day.get(Calendar.DAY_OF_MONTH))
                    : day.get(Calendar.DAY_OF_MONTH) == first.get(Calendar.DAY_OF_MONTH);
        } else if ("4".equals(type)) {
            boolean month = custom ? definition.contains(day.get(Calendar.MONTH) + 1)
                    : day.get(Calendar.MONTH) == first.get(Calendar.MONTH);
            return month && day.get(Calendar.DAY_OF_MONTH) == first.get(Calendar.DAY_OF_MONTH);
        }
        return false;
    }

    /**
     * The comma-separated numbers of a custom rule's definition; entries that are not numbers are
     * skipped.
     */
    private static Set<Integer> parseDefinition(String definition) {
        Set<Integer> values = new HashSet<Integer>();
        if (!TextUtils.isEmpty(definition)) {
            for (String part : definition.split(",")) {
                try {
                    values.add(Integer.parseInt(part.trim()));
                } catch (NumberFormatException e) {
                    // not a day number
                }
            }
        }
        return values;
    }

    /**
     * Lists one occurrence under every day it covers inside the range. An end exactly at a
     * midnight does not cover the day that begins there.
     */
    private static void addOccurrence(HashMap<Long, List<VisitSchedule>> result, VisitSchedule schedule,
                                      long occurrenceStart, long occurrenceEnd, long rangeStartDay, long rangeEnd) {
        long firstDay = CalendarDayUtil.startOfDay(occurrenceStart);
        long lastDay = CalendarDayUtil.startOfDay(occurrenceEnd);
        if (occurrenceEnd > occurrenceStart && lastDay == occurrenceEnd) {
            lastDay = CalendarDayUtil.startOfDay(occurrenceEnd - 1);
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(Math.max(firstDay, rangeStartDay));
        while (day.getTimeInMillis() <= lastDay && day.getTimeInMillis() <= rangeEnd) {
            long key = day.getTimeInMillis();
            VisitSchedule occurrence = schedule.copy();
            occurrence.setStartTime(occurrenceStart);
            occurrence.setEndTime(occurrenceEnd);
            occurrence.setShowTime(key);
            List<VisitSchedule> list = result.get(key);
            if (list == null) {
                list = new ArrayList<VisitSchedule>();
                result.put(key, list);
            }
            list.add(occurrence);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
