/*
 * Reads the filter groups of the given type on a pool thread, then posts a ShowFiltersRunnable to
 * the view's Handler so showFilters receives the list there.
 */
package com.talnodex.visit.schedule3;

import com.talnodex.visit.activity.AgendaFilter;

import java.util.List;

class LoadFiltersRunnable implements Runnable {
    final AgendaFilterPresenter presenter;
    final int type;

    LoadFiltersRunnable(AgendaFilterPresenter presenter, int type) {
        this.presenter = presenter;
        this.type = type;
    }

    @Override
    public void run() {
        List<AgendaFilter> list = presenter.repository.getGroups(type);
        presenter.view.getHandler().post(new ShowFiltersRunnable(this, list));
    }
}
