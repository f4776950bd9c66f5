/*
 * Fills the people selection of the filter screen with the codes of all enabled organization
 * entries found, then posts FilterRefreshRunnable to the UI handler to redraw it.
 */
package com.talnodex.userdefined.daily;

import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.util.PopMenuUtils;

import java.util.List;

class LoadFilterDataRunnable implements Runnable
{
    final DailyFilterActivity filterActivity;

    LoadFilterDataRunnable(DailyFilterActivity filterActivity)
    {
        this.filterActivity = filterActivity;
    }

    @Override
    public void run()
    {
        // Only selectedPersonCodes is cleared first; unusedLabels keeps any earlier entries, and
        // all of them are then copied into the selection.
        filterActivity.selectedPersonCodes.clear();
        List<EmployeeInfo> infos =
                PopMenuUtils.filterEnabled(new AllOrganizationRepository().findEnabledOrganizations());
        for (EmployeeInfo info : infos)
        {
            filterActivity.unusedLabels.add(info.getCode());
        }

        filterActivity.selectedPersonCodes.addAll(filterActivity.unusedLabels);
        filterActivity.uiHandler.post(new FilterRefreshRunnable(this));
    }
}
