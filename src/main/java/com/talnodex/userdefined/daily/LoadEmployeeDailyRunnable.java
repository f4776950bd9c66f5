/*
 * Rebuilds the list in DailyByEmployeeActivity from a page of templates. run posts merge to the UI
 * handler. merge folds log templates into templateList, sorts it, wraps the non-null entries and
 * hands them to UpdateEmployeeListRunnable. When showInfo is set, a blank DailyItem is put at the
 * top unless the first entry after sorting was created today.
 */
package com.talnodex.userdefined.daily;

import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.userdefined.daily.model.DailyItem;
import com.talnodex.userdefined.daily.model.DailyListHelper;
import com.talnodex.util.DateFormatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Load for one employee's daily list, run on the UI thread where refreshes clear templateList. It
 * merges and sorts templates, then may prepend a placeholder item.
 */
class LoadEmployeeDailyRunnable implements Runnable
{
    final DailyByEmployeeActivity employeeActivity;
    final List dailyList;
    final boolean refresh;

    LoadEmployeeDailyRunnable(DailyByEmployeeActivity employeeActivity, List list, boolean refresh)
    {
        this.employeeActivity = employeeActivity;
        dailyList = list;
        this.refresh = refresh;
    }

    @Override
    public void run()
    {
        employeeActivity.uiHandler.post(new Runnable()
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
            if (data.templateType.equals("log"))
            {
                employeeActivity.mergeTemplate(employeeActivity.templateList, data);
            }
        }

        // Sorting happens before the wrap, so the first DailyItem checked below is the first entry
        // in sorted order.
        DailyListHelper.sortInPlace(employeeActivity.templateList);

        List<DailyItem> showList = new ArrayList<DailyItem>();
        for (TemplateData t : employeeActivity.templateList)
        {
            if (t != null)
            {
                showList.add(new DailyItem(t));
            }
        }

        if (employeeActivity.showInfo)
        {
            if (showList.isEmpty())
            {
                // With showInfo set, an empty list gets only the blank item.
                showList.add(0, new DailyItem());
            }
            else
            {
                DailyItem dailyItem = showList.get(0);
                TemplateData templateData = dailyItem.getTemplateRecord();
                try
                {
                    // createTime is parsed as epoch milliseconds, and both days are compared as
                    // yyyy-MM-dd strings, so time of day is ignored: for example, entries at 09:00
                    // and 21:00 on the same day both count as today.
                    String dateString = DateFormatHelper.formatTimestamp(Long.parseLong(templateData.createTime),
                            "yyyy-MM-dd");
                    String nowDateString = DateFormatHelper.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd");
                    if (!nowDateString.equals(dateString))
                    {
                        showList.add(0, new DailyItem());
                    }
                }
                catch (Exception e)
                {
                    // A createTime that is null or not a number ends up here, and no blank item is
                    // added.
                    e.printStackTrace();
                }
            }
        }

        // Run in place on the UI thread, where merge already is.
        new UpdateEmployeeListRunnable(this, showList).run();
    }
}
