/*
 * Finds the visit schedule matching a stored schedule record and opens its detail screen. It
 * builds a JSON object from the record's start and end times and passes it as the detail screen's
 * sign string; when no schedule matches, nothing opens.
 */
package com.talnodex.visit;

import android.app.Activity;

import com.talnodex.db.entity.ScheduleTemplate;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.visit.schedule2.VisitScheduleManager;

import org.json.JSONException;
import org.json.JSONObject;

final class VisitDetailTask implements Runnable {

    final ScheduleTemplate template;
    final Activity activity;

    VisitDetailTask(ScheduleTemplate template, Activity activity) {
        this.template = template;
        this.activity = activity;
    }

    @Override
    public void run() {
        JSONObject timeSign = new JSONObject();
        // If a put throws, the exception is printed and the lookup goes on with whatever keys were
        // already added.
        try {
            timeSign.put("startTime", template.getStartTime());
            timeSign.put("endTime", template.getEndTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VisitSchedule item = VisitScheduleManager.getInstance()
                                                  .findScheduleForRecord(template);
        if (item != null) {
            VisitNavigator.startDetailWithEntity(activity, item, timeSign.toString());
        }
    }
}
