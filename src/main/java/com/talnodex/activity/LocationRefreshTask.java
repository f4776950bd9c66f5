/*
 * Runnable that passes InitiativeLocationActivity to ActivityHelper.refresh, so a refresh can be
 * posted to a Handler and run later.
 */
package com.talnodex.activity;

import com.talnodex.util.ActivityHelper;

class LocationRefreshTask implements Runnable {
    final InitiativeLocationActivity activity;

    LocationRefreshTask(InitiativeLocationActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        ActivityHelper.refresh(this.activity);
    }
}
