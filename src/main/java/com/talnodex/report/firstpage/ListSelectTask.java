/*
 * Runnable that centers a FirstPageReportListView on the item position captured at construction,
 * each time it runs.
 */
package com.talnodex.report.firstpage;

class ListSelectTask implements Runnable {
    final FirstPageReportListView listView;
    final int position;

    ListSelectTask(FirstPageReportListView firstPageReportListView, int i) {
        this.listView = firstPageReportListView;
        this.position = i;
    }

    @Override
    public void run() {
        this.listView.centerOnItem(this.position);
    }
}
