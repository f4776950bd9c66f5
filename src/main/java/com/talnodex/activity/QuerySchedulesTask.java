/*
 * Parses the plan schedules in the given JSON into visit entries through the schedule repository,
 * restarts the schedule alarms, and returns the list for the loader's callback.
 */
package com.talnodex.activity;

import com.talnodex.application.SOSApplication;
import com.talnodex.util.AlarmTools;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.visit.schedule2.ScheduleRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;

class QuerySchedulesTask implements Callable {
    final VisitDataLoader loader;
    final JSONObject object;

    QuerySchedulesTask(VisitDataLoader visitDataLoader, JSONObject jsonObject) {
        this.loader = visitDataLoader;
        this.object = jsonObject;
    }

    public Object call() {
        return queryVisits();
    }

    public Serializable queryVisits() {
        ArrayList<VisitSchedule> visits = new ArrayList<VisitSchedule>();
        visits = ScheduleRepository.getInstance().parsePlanSchedules(this.object);
        // The application context is used rather than the activity, so the restart does not depend
        // on a screen being alive.
        AlarmTools.restartScheduleAlarm(SOSApplication.getAppContext());
        return visits;
    }
}
