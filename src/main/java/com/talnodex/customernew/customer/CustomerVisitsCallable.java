/*
 * Callable that fetches the visit schedule templates for one customer code from
 * VisitScheduleManager. CustomerDetailPresenter.loadCustomerVisits submits it through
 * executeWithMessage with message code 703.
 */
package com.talnodex.customernew.customer;

import com.talnodex.db.entity.ScheduleTemplate;
import com.talnodex.visit.schedule2.VisitScheduleManager;

import java.util.List;
import java.util.concurrent.Callable;

class CustomerVisitsCallable implements Callable<List<ScheduleTemplate>> {

    final CustomerDetailPresenter presenter;
    final String code;

    CustomerVisitsCallable(CustomerDetailPresenter presenter, String code) {
        this.presenter = presenter;
        this.code = code;
    }

    public List<ScheduleTemplate> load() {
        return VisitScheduleManager.getInstance().getCustomerVisits(code);
    }

    @Override
    public List<ScheduleTemplate> call() {
        return load();
    }
}
