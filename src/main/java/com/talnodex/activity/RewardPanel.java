package com.talnodex.activity;

import android.widget.RelativeLayout;

/**
 * Holds the panel container and its expanded flag. count starts at 2 unless it is changed later.
 */
class RewardPanel
{
  final TodayTaskRewardActivity activity;
  RelativeLayout container;
  boolean expanded = false;
  int count = 2;

  public RewardPanel(TodayTaskRewardActivity paramTodayTaskRewardActivity, boolean paramBoolean, RelativeLayout paramRelativeLayout)
  {
    this.activity = paramTodayTaskRewardActivity;
    this.expanded = paramBoolean;
    this.container = paramRelativeLayout;
  }
}
