/*
 * Runs schedule queries for the add-visit activity through the task runner and its SafeHandler.
 * Each load pairs a query Callable with a callback that posts the result to the activity's UI
 * handler. Null input starts nothing, so no message is posted for it.
 */
package com.talnodex.activity;

import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.visit.schedule.VisitSchedule;

import org.json.JSONObject;

class VisitDataLoader extends AsyncTaskRunner {
    final AddVisitActivity activity;

    public VisitDataLoader(AddVisitActivity activity1, SafeHandler safeHandler) {
        super(safeHandler);
        activity = activity1;
    }

    public void loadPlanSchedule(VisitSchedule visit) {
        if (visit != null) {
            executeWithCallback(new QueryScheduleTask(this, visit), new ScheduleCallback(this));
        }
    }

    public void loadSchedule(JSONObject object) {
        if (object != null) {
            executeWithCallback(new QuerySchedulesTask(this, object), new VisitsCallback(this));
        }
    }
}
