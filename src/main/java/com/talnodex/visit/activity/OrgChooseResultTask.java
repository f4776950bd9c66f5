/*
 * Parses the org chooser's result for the row being edited, running on the pool thread that
 * executes it. It then posts the list through ResultPostTask to the UI thread, where the adapter
 * applies it.
 */
package com.talnodex.visit.activity;

import android.content.Intent;

import java.util.List;

class OrgChooseResultTask implements Runnable {
    final SubAgendaFiltersEditActivity activity;

    final Intent intent;

    OrgChooseResultTask(SubAgendaFiltersEditActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        List<String> uinList = ScheduleOrgChooseActivity.parseResult(
                activity.adapter.getEditingItem(), intent);
        activity.runOnUiThread(new ResultPostTask(this, uinList));
    }
}
