/*
 * Gson TypeToken subclass that captures List<ScheduleMember> as a full generic type for Gson
 * parsing.
 */
package com.talnodex.visit.schedule2;

import com.google.gson.reflect.TypeToken;
import com.talnodex.db.entity.ScheduleMember;

import java.util.List;

class ScheduleMemberListTypeToken extends TypeToken<List<ScheduleMember>> {
    final VisitScheduleManager presenter;

    ScheduleMemberListTypeToken(final VisitScheduleManager presenter) {
        this.presenter = presenter;
    }
}
