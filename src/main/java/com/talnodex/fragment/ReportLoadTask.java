package com.talnodex.fragment;

import com.talnodex.util.CancellableTask;

/**
 * Reload after a failed load (the failed strip was tapped): clears the report caches, loads the
 * plugin reports and every card's report from the server, then has the cards built anew, unless
 * cancelled.
 */
class ReportLoadTask extends CancellableTask {

  final ReportFragment owner;

  ReportLoadTask(ReportFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
    try {
      owner.trackReportCodes();
      owner.loadPluginCards();
      owner.reportDataProvider.loadAll();
      if (!cancelled) {
        owner.messageHandler.sendEmptyMessage(0);
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (!cancelled) {
        owner.messageHandler.sendEmptyMessageDelayed(4, 500);
      }
    }
  }
}
