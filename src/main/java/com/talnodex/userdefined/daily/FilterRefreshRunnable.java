/*
 * Posted to the UI handler after the filter data has loaded, it tells the filter activity to
 * redraw the selected people.
 */
package com.talnodex.userdefined.daily;

class FilterRefreshRunnable implements Runnable
{

    final LoadFilterDataRunnable loadRunnable;

    FilterRefreshRunnable(LoadFilterDataRunnable loadRunnable1)
    {
        loadRunnable = loadRunnable1;
    }

    @Override
    public void run()
    {
        loadRunnable.filterActivity.refreshSelectedPeople();
    }
}
