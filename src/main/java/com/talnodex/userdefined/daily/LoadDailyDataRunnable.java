/*
 * Turns a page of templates into the DailyActivity list. Only entries of type log are merged into
 * the activity's accumulated templateItems. The whole collection is then re-sorted, and the result
 * replaces what the list shows through UpdateDailyListRunnable.
 */
package com.talnodex.userdefined.daily;

import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.userdefined.daily.model.DailyItem;
import com.talnodex.userdefined.daily.model.DailyListHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts to the UI thread the merge of "log" templates into templateItems, the sort and the
 * display items, as the events and refreshes there change templateItems too.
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
        dailyActivity.uiHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                merge();
            }
        });
    }

    private void merge()
    {

        for (TemplateData data : (List<TemplateData>) dailyList)
        {
            // templateType must be non-null, since equals is called on it.
            if (data.templateType.equals("log"))
            {
                // templateItems is not cleared here, so what it already holds is sorted and shown
                // along with this page.
                dailyActivity.addOrReplace(dailyActivity.templateItems, data);
            }
        }

        DailyListHelper.sortInPlace(dailyActivity.templateItems);

        List<DailyItem> showList = new ArrayList<DailyItem>();
        for (TemplateData t : dailyActivity.templateItems)
        {
            if (t != null)
            {
                showList.add(new DailyItem(t));
            }
        }
        // This is called directly rather than posted, because merge already runs on the UI
        // handler.
        new UpdateDailyListRunnable(this, showList).run();
    }
}
