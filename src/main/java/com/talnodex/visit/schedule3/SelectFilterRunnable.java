/*
 * Stores the chosen filter's code as the default group on a pool thread; the presenter has already
 * shown it as selected.
 */
package com.talnodex.visit.schedule3;

import com.talnodex.visit.activity.AgendaFilter;

class SelectFilterRunnable implements Runnable {
    final AgendaFilterPresenter presenter;
    final AgendaFilter f;

    SelectFilterRunnable(AgendaFilterPresenter presenter, AgendaFilter f) {
        this.presenter = presenter;
        this.f = f;
    }

    @Override
    public void run() {
        presenter.repository.setDefaultGroup(f.getCode());
    }
}
