package com.talnodex.userdefined.daily;

import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.userdefined.daily.model.DailyItem;
import com.talnodex.userdefined.daily.model.DailyListHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs off the UI thread. It merges "log" templates into templateItems, sorts them and builds
 * display items.
 */
class LoadDailyDataRunnable implements Runnable
{

    final DailyActivity dailyActivity;
    final List dailyList;
    final boolean refresh;

    LoadDailyDataRunnable(DailyActivity dailyActivity, List list, boolean refresh)
    {
        this.dailyActivity = dailyActivity;
        this.dailyList = list;
        this.refresh = refresh;
    }

    @Override
    public void run()
    {

        // Entries whose templateType is null throw a NullPointerException here; other types are
        // skipped.
        for (TemplateData data : (List<TemplateData>) dailyList)
        {
            if (data.templateType.equals("log"))
            {
                dailyActivity.addOrReplace(dailyActivity.templateItems, data);
            }
        }

        // Sorts the shared templateItems list in place before building the display copy.
        DailyListHelper.sortInPlace(dailyActivity.templateItems);

        List<DailyItem> showList = new ArrayList<DailyItem>();
        for (TemplateData t : dailyActivity.templateItems)
        {
            // Null templates are dropped from the display list.
            if (t != null)
            {
                showList.add(new DailyItem(t));
            }
        }
        // The list update is posted to the UI handler because adapters must be changed on the main
        // thread.
        dailyActivity.uiHandler.post(new UpdateDailyListRunnable(this, showList));
    }
}
