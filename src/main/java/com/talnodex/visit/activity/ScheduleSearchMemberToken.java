/*
 * Gson type token describing List<ScheduleMember>, which joinAllMemberNames passes to fromJson to
 * parse an executor JSON string.
 */
package com.talnodex.visit.activity;

import com.google.gson.reflect.TypeToken;
import com.talnodex.db.entity.ScheduleMember;

import java.util.List;

class ScheduleSearchMemberToken extends TypeToken<List<ScheduleMember>> {
    final ScheduleSearchTask owner;

    ScheduleSearchMemberToken(ScheduleSearchTask task) {
        this.owner = task;
    }
}
