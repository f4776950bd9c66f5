package com.talnodex.visit.schedule3;

import com.talnodex.visit.activity.AgendaFilter;

import java.util.List;

/**
 * Builds the new non-fixed, non-default filter on the view's thread from the values
 * SaveNamesRunnable collected.
 */
class CreateFilterRunnable implements Runnable {
    final SaveNamesRunnable saveRunnable;
    final int code;
    final List names;


    CreateFilterRunnable(SaveNamesRunnable saveRunnable, int code, List<String> names) {
        this.saveRunnable = saveRunnable;
        this.code = code;
        this.names = names;
    }

    @Override
    public void run() {
        AgendaFilter agendaFilter = new AgendaFilter();
        // The code is the highest stored filter code plus one, as addGroup stores it; with codes
        // 1, 2 and 5 stored, the new filter gets code 6.
        agendaFilter.setCode(code + 1);
        agendaFilter.setName(saveRunnable.name);
        agendaFilter.setFixed(false);
        agendaFilter.setDefault(false);
        agendaFilter.setUserItems(names);
        saveRunnable.presenter.view.showFilter(agendaFilter);
    }
}
