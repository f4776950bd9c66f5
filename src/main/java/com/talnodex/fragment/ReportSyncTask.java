/*
 * Pull-to-refresh job: at background priority it clears the report cache, waits for plugin
 * reports, then reports success through SyncResult; on any exception it posts message 4 after 500
 * ms, unless cancelled.
 */
package com.talnodex.fragment;

import com.talnodex.util.CancellableTask;

class ReportSyncTask extends CancellableTask {

  final ReportFragment owner;

  ReportSyncTask(ReportFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
    try {
      owner.trackReportCodes();
      owner.loadPluginCards();
      if (!cancelled) {
        owner.SyncResult(true, "report");
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (!cancelled) {
        owner.messageHandler.sendEmptyMessageDelayed(4, 500);
      }
    }
  }
}
