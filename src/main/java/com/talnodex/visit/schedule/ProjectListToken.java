/*
 * Gson type token for List<ScheduleProject>, so VisitSchedule.getProject can parse the project
 * JSON into a typed list.
 */
package com.talnodex.visit.schedule;

import com.google.gson.reflect.TypeToken;
import com.talnodex.db.entity.ScheduleProject;

import java.util.List;

class ProjectListToken extends TypeToken<List<ScheduleProject>> {
    final VisitSchedule schedule;

    ProjectListToken(VisitSchedule schedule) {
        this.schedule = schedule;
    }
}
