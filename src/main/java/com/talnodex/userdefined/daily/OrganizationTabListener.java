package com.talnodex.userdefined.daily;

import android.support.design.widget.bz;
import android.support.design.widget.ce;

import com.talnodex.db.entity.WorkTemplate;

/**
 * Switching to a tab loads records for that tab's template, org and selected time.
 */
class OrganizationTabListener implements bz {
    final DailyOrganizationActivity activity;

    OrganizationTabListener(DailyOrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(ce tab) {
        // The tab tag must be a WorkTemplate, or the cast fails.
        activity.currentTemplate = (WorkTemplate) tab.a();
        activity.loadRecords(activity.currentTemplate, activity.orgCode, "" + activity.selectedTime, true);
    }

    @Override
    public void b(ce tab) {

    }

    @Override
    public void c(ce tab) {

    }
}
