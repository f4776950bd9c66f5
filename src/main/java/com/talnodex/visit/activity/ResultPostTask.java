/*
 * Runs on the UI thread and hands the parsed list to the adapter, which stores it on the pending
 * row.
 */
package com.talnodex.visit.activity;

import java.util.List;

class ResultPostTask implements Runnable {
    final OrgChooseResultTask task;
    final List list;

    ResultPostTask(OrgChooseResultTask task, List list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public void run() {
        task.activity.adapter.applyChosenItems(list);

    }
}
