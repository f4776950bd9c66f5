/*
 * Callback that receives a RepeatCalendarView once a calendar view is handed over.
 */
package com.talnodex.visit;

public interface VisitCalendarCallback {
    void onCalendarView(RepeatCalendarView cal);
}
