/*
 * When a tab is selected, reloads organisation records for the template stored as the tab's tag,
 * passing true as the last loadRecords argument where the date listener passes false. Unselect and
 * reselect do nothing.
 */
package com.talnodex.userdefined.daily;

import android.support.design.widget.TabLayout;

import com.talnodex.db.entity.WorkTemplate;

class OrganizationTabListener implements TabLayout.OnTabSelectedListener {
    final DailyOrganizationActivity activity;

    OrganizationTabListener(DailyOrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.currentTemplate = (WorkTemplate) tab.getTag();
        activity.loadRecords(activity.currentTemplate, activity.orgCode, "" + activity.selectedTime, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
