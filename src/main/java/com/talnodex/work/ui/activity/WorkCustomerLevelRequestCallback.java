package com.talnodex.work.ui.activity;

import com.talnodex.exreport.widget.DialogCallback;
import com.talnodex.waiqin.R;

/**
 * On dialog confirm, shows the request progress text and uploads the activity's changedNames and
 * newLevelNames through levelLoader.
 */
class WorkCustomerLevelRequestCallback implements DialogCallback {
    WorkCustomerLevelRequestCallback(WorkCustomerLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.showProgress(activity.getString(R.string.workcustomer_request_net));
        // Both collections are read from the activity at confirm time, so edits made before
        // confirming are included.
        activity.levelLoader.uploadCustomerLevels(activity.changedNames, activity.newLevelNames);
    }

    final WorkCustomerLevelActivity activity;
}
