/*
 * Clears the stored filter setting for the screen's mode and reloads filters. Mode 1 clears and
 * uploads sub-agenda filters, mode 2 clears and uploads customer filters, and every mode then
 * reloads through the presenter.
 */
package com.talnodex.visit.activity;

import com.talnodex.util.AppPreferences;
import com.talnodex.util.UserSettingSync;

class FilterRefreshTask implements Runnable {
    final SubAgendaFiltersActivity activity;

    FilterRefreshTask(SubAgendaFiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.usedIn == 1) {
            AppPreferences.setSubagendaFilters("");
            UserSettingSync.uploadSubagendaFilters();
        } else if (activity.usedIn == 2) {
            AppPreferences.setCustomerFilters("");
            UserSettingSync.uploadCustomerFilters();
        }

        activity.presenter.loadFilters(activity.usedIn);
    }
}
