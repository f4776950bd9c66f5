/*
 * Runnable that calls invalidate on a captured view when run, requesting that the view be redrawn.
 */
package com.talnodex.report.firstpage;

import android.view.View;

class ViewInvalidateTask implements Runnable {
    final FirstPageReportListView listView;
    final View view;

    ViewInvalidateTask(FirstPageReportListView firstPageReportListView, View view) {
        this.listView = firstPageReportListView;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.invalidate();
    }
}
