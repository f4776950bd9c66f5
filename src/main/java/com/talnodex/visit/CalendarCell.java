/*
 * Holds one calendar cell's display text and selected flag, tied to the RepeatCalendarView it
 * belongs to.
 */
package com.talnodex.visit;

class CalendarCell {
    final RepeatCalendarView calendarView;
    String text;
    boolean selected;

    public CalendarCell(RepeatCalendarView calendarView, String text, boolean selected) {
        this.calendarView = calendarView;
        this.text = text;
        this.selected = selected;
    }
}
