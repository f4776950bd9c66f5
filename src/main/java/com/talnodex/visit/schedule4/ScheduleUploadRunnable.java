/*
 * Wraps one schedule so NearbyScheduleTask can run uploadScheduleStatus for it on a separate
 * thread; run just forwards the schedule to that method.
 */
package com.talnodex.visit.schedule4;

import com.talnodex.visit.schedule.VisitSchedule;

class ScheduleUploadRunnable implements Runnable {
    final NearbyScheduleTask owner;
    final VisitSchedule schedule;

    ScheduleUploadRunnable(NearbyScheduleTask nearbyScheduleTask, VisitSchedule visitSchedule) {
        owner = nearbyScheduleTask;
        schedule = visitSchedule;
    }

    @Override
    public void run() {
        owner.uploadScheduleStatus(schedule);
    }
}
