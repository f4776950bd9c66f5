/*
 * Calls autoRefresh on the refresh layout of DailyActivity when run, letting a refresh be
 * scheduled as a task.
 */
package com.talnodex.userdefined.daily;

class RefreshRunnable implements Runnable
{
    final DailyActivity dailyActivity;

    RefreshRunnable(DailyActivity dailyActivity)
    {
        this.dailyActivity = dailyActivity;
    }

    @Override
    public void run()
    {
        dailyActivity.refreshLayout.autoRefresh();
    }
}
