/*
 * Replaces the records on the employee screen with the built list, notifies its adapter and sets
 * load-more from the size of the loaded page.
 */
package com.talnodex.userdefined.daily;

import android.util.Log;

import java.util.List;

class UpdateEmployeeListRunnable implements Runnable
{
    final LoadEmployeeDailyRunnable loadRunnable;
    final List dailyList;

    UpdateEmployeeListRunnable(LoadEmployeeDailyRunnable loadRunnable, List dailyList)
    {
        this.loadRunnable = loadRunnable;
        this.dailyList = dailyList;
    }

    @Override
    public void run()
    {
        loadRunnable.employeeActivity.recordList.clear();
        loadRunnable.employeeActivity.recordList.addAll(dailyList);
        loadRunnable.employeeActivity.adapter.notifyDataSetChanged();
        // Unlike the daily list, any size of 20 or more means there is more, and the flag is set
        // even when nothing is shown: 25 gives more, 0 gives none.
        if (loadRunnable.dailyList.size() < 20)
        {
            loadRunnable.employeeActivity.listView.setHasMore(false);
        }
        else
        {
            loadRunnable.employeeActivity.listView.setHasMore(true);
        }
        if (loadRunnable.refresh)
        {
            loadRunnable.employeeActivity.updateEmptyView();
        }
        Log.e("DailyByEmployeeActivity", "asyncAdjust");
    }
}
