/*
 * Triggers the refresh layout of DailyByEmployeeActivity through autoRefresh when run, so a
 * refresh can be started from a posted task.
 */
package com.talnodex.userdefined.daily;

class RefreshEmployeeRunnable implements Runnable
{

    final DailyByEmployeeActivity employeeActivity;

    RefreshEmployeeRunnable(DailyByEmployeeActivity employeeActivity)
    {
        this.employeeActivity = employeeActivity;
    }

    @Override
    public void run()
    {
        employeeActivity.refreshLayout.autoRefresh();
    }

}
