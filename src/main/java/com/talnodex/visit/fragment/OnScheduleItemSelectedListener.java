package com.talnodex.visit.fragment;

import android.view.View;

import com.talnodex.visit.schedule.VisitSchedule;

/**
 * Told which schedule was picked in the schedule search results.
 */
public interface OnScheduleItemSelectedListener {
    void onScheduleItemSelected(View v, VisitSchedule schedule);
}
