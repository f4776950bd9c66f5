/*
 * Gson type token for List<ScheduleMember>, so VisitSchedule.getExecutor can parse the executor
 * JSON into a typed list.
 */
package com.talnodex.visit.schedule;

import com.google.gson.reflect.TypeToken;
import com.talnodex.db.entity.ScheduleMember;

import java.util.List;

class ExecutorListToken extends TypeToken<List<ScheduleMember>> {
    final VisitSchedule schedule;

    ExecutorListToken(VisitSchedule schedule) {
        this.schedule = schedule;
    }
}
