/*
 * Wraps the fragment's relayoutHeader call in a Runnable so it can be posted and run later.
 */
package com.talnodex.report.module.project;

class FragmentRefreshRunnable implements Runnable {
    final ProjectReportChartFragment fragment;

    FragmentRefreshRunnable(ProjectReportChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.relayoutHeader();
    }
}
