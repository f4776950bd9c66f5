/*
 * Gson TypeToken subclass that captures List<ScheduleCustomer> as a full generic type, so Gson can
 * produce a typed list.
 */
package com.talnodex.visit.schedule2;

import com.google.gson.reflect.TypeToken;
import com.talnodex.db.entity.ScheduleCustomer;

import java.util.List;

class ScheduleCustomerListTypeToken extends TypeToken<List<ScheduleCustomer>> {
    final VisitScheduleManager presenter;

    ScheduleCustomerListTypeToken(final VisitScheduleManager presenter) {
        this.presenter = presenter;
    }
}
