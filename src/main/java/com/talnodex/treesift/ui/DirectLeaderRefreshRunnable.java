/*
 * Replaces the employee adapter's list with the given one and redraws it. The notify call is
 * needed because setItems does not notify on its own.
 */
package com.talnodex.treesift.ui;

import java.util.List;

class DirectLeaderRefreshRunnable implements Runnable {
  final DirectLeaderActivity activity;
  final List list;

  DirectLeaderRefreshRunnable(DirectLeaderActivity activity, List list) {
    this.activity = activity;
    this.list = list;
  }

  @Override
  public void run() {
    activity.employeeAdapter.setItems(list);
    activity.employeeAdapter.notifyDataSetChanged();
  }
}
