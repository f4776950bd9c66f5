/*
 * Reloads all report data through the fragment's data provider, then sends the given message code
 * to the fragment's handler so it can refresh after loading.
 */
package com.talnodex.fragment;

import android.os.Process;

import com.talnodex.log.Logger;

class ReportRefreshRunnable implements Runnable {
    final ReportFragment fragment;
    final int what;

    ReportRefreshRunnable(ReportFragment fragment, int what) {
        this.fragment = fragment;
        this.what = what;
    }

    @Override
    public void run() {
        // Priority 10 is Android's background level, so the reload yields CPU to foreground work.
        Process.setThreadPriority(10);
        this.fragment.reportDataProvider.loadAll();
        Logger.debug("ReportActivity", "--------refreshListView sendMessage---start------" + this.what);
        // Sent only after loadAll returns, so the handler sees freshly loaded data.
        this.fragment.messageHandler.sendEmptyMessage(this.what);
        Logger.debug("ReportActivity", "--------sendMessage---end------" + this.what);
    }
}
