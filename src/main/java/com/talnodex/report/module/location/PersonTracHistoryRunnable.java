/*
 * Closes, when run, the progress dialog that DialogManager keeps for the trajectory history
 * activity.
 */
package com.talnodex.report.module.location;

import com.talnodex.exreport.widget.DialogManager;

class PersonTracHistoryRunnable implements Runnable {
    final PersonTracHistoryActivity activity;

    PersonTracHistoryRunnable(PersonTracHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogManager.getInstance(activity).dismissProgressDialog();
    }
}
