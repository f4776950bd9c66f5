/*
 * Posted by LoadFiltersRunnable to the view's Handler; hands the loaded filter list to showFilters
 * on that Handler's thread.
 */
package com.talnodex.visit.schedule3;

import java.util.List;

class ShowFiltersRunnable implements Runnable {
    final LoadFiltersRunnable loader;
    final List list;

    ShowFiltersRunnable(LoadFiltersRunnable loader, List list) {

        this.loader = loader;
        this.list = list;
    }

    @Override
    public void run() {
        loader.presenter.view.showFilters(list);
    }
}
