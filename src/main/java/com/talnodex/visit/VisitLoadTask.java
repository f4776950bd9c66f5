/*
 * Finds today's schedule for the given visit id and, if one exists, starts executing it through
 * VisitNavigator.submitVisit.
 */
package com.talnodex.visit;

import android.app.Activity;

import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.visit.schedule2.VisitScheduleManager;

final class VisitLoadTask implements Runnable {
    final String visitId;
    final Activity activity;

    VisitLoadTask(String visitId, Activity activity) {
        this.visitId = visitId;
        this.activity = activity;
    }

    @Override
    public void run() {
        VisitSchedule item = VisitScheduleManager.getInstance()
                                                  .findTodaySchedule(visitId);
        if (item != null) {
            VisitNavigator.submitVisit(activity, item);
        }
    }
}
