/*
 * Simulates a tap on the start button of DailyActivity when run, firing its click listener as if
 * it had been pressed.
 */
package com.talnodex.userdefined.daily;

class PerformClickRunnable implements Runnable
{
    final DailyActivity dailyActivity;

    PerformClickRunnable(DailyActivity dailyActivity)
    {
        this.dailyActivity = dailyActivity;
    }

    @Override
    public void run()
    {
        dailyActivity.startButton.performClick();
    }
}
