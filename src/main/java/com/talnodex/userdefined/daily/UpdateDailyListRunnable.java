/*
 * Replaces the items shown by DailyActivity with the built list, notifies the adapter, and sets
 * load-more from the page size.
 */
package com.talnodex.userdefined.daily;

import java.util.List;

class UpdateDailyListRunnable implements Runnable
{
    final LoadDailyDataRunnable loadRunnable;
    final List dailyList;

    UpdateDailyListRunnable(LoadDailyDataRunnable loadRunnable, List dailyList)
    {
        this.loadRunnable = loadRunnable;
        this.dailyList = dailyList;
    }

    @Override
    public void run()
    {
        loadRunnable.dailyActivity.dailyItems.clear();
        loadRunnable.dailyActivity.dailyItems.addAll(dailyList);
        loadRunnable.dailyActivity.adapter.notifyDataSetChanged();
        if (!loadRunnable.dailyActivity.dailyItems.isEmpty())
        {
            // The size is read from the raw loaded page, not from the built list: for example, 12
            // entries give no more, exactly 20 give more, and over 20 leave the flag unchanged.
            if (loadRunnable.dailyList.size() < 20)
            {
                loadRunnable.dailyActivity.listView.setHasMore(false);
            }
            else if (loadRunnable.dailyList.size() == 20)
            {
                loadRunnable.dailyActivity.listView.setHasMore(true);
            }
        }

        // Only a refresh rechecks the empty view; a later page leaves it as it was.
        if (loadRunnable.refresh)
        {
            loadRunnable.dailyActivity.updateEmptyView();
        }
    }
}
