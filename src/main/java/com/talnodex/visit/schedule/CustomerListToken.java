/*
 * Gson type token for List<ScheduleCustomer>, so VisitSchedule.getCustomer can parse the customer
 * JSON into a typed list.
 */
package com.talnodex.visit.schedule;

import com.google.gson.reflect.TypeToken;
import com.talnodex.db.entity.ScheduleCustomer;

import java.util.List;

class CustomerListToken extends TypeToken<List<ScheduleCustomer>> {
    final VisitSchedule schedule;

    CustomerListToken(VisitSchedule schedule) {
        this.schedule = schedule;
    }
}
