/*
 * When run, passes the keyword fixed at construction to the activity's searchTask filter.
 */
package com.talnodex.treesift.ui;

class DirectLeaderSearchRunnable implements Runnable {
  final DirectLeaderActivity activity;
  final String keyword;

  DirectLeaderSearchRunnable(DirectLeaderActivity activity, String keyword) {
    this.activity = activity;
    this.keyword = keyword;
  }

  @Override
  public void run() {
    activity.searchTask.filter(keyword);
  }
}
