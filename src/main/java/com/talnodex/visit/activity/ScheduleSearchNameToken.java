/*
 * Gson type token for List<ScheduleMember>, which joinMemberNames passes to fromJson for the
 * shortened executor line under title hits.
 */
package com.talnodex.visit.activity;

import com.google.gson.reflect.TypeToken;
import com.talnodex.db.entity.ScheduleMember;

import java.util.List;

class ScheduleSearchNameToken extends TypeToken<List<ScheduleMember>> {
    final ScheduleSearchTask owner;

    ScheduleSearchNameToken(ScheduleSearchTask task) {
        this.owner = task;
    }
}
