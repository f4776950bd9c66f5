package com.talnodex.usercenter.activity;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.userdefined.integral.AnalyticsHelper;

/**
 * Runs on a pool thread when the fragment is created: reads the stored points summary (creating
 * the default one when none is stored) and has the views redrawn from it (message 1000). Online
 * accounts then ask the server for the current points; local ones keep the stored figures.
 */
class PersonalCenterLoadRunnable implements Runnable {
    final PersonalCenterFragment fragment;

    PersonalCenterLoadRunnable(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.integralInfo = AnalyticsHelper.getOrCreateSummary(SOSApplication.getAppContext());
        fragment.handler.sendEmptyMessage(1000);
        if (!ApiConfig.isRoleAllowed()) {
            fragment.requestEnterpriseInfo();
        }
    }
}
