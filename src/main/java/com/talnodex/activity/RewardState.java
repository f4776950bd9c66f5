/*
 * Holds a TodayTaskRewardActivity reference, a private index starting at 0, and an enabled flag
 * starting true.
 */
package com.talnodex.activity;

class RewardState
{
  final TodayTaskRewardActivity activity;
  private int index = 0;
  private boolean enabled = true;

  RewardState(TodayTaskRewardActivity todayTaskRewardActivity)
  {
    this.activity = todayTaskRewardActivity;
  }
}
