/*
 * Plain holder that ties a TodayTaskRewardActivity to one RelativeLayout container, an expanded
 * flag chosen by the caller, and a count that starts at 2.
 */
package com.talnodex.activity;

import android.widget.RelativeLayout;

class RewardPanel
{
  final TodayTaskRewardActivity activity;
  RelativeLayout container;
  boolean expanded = false;
  int count = 2;

  public RewardPanel(TodayTaskRewardActivity todayTaskRewardActivity, boolean expanded, RelativeLayout container)
  {
    this.activity = todayTaskRewardActivity;
    this.expanded = expanded;
    this.container = container;
  }
}
