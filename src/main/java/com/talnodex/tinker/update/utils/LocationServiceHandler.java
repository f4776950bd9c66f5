package com.talnodex.tinker.update.utils;

import android.content.Context;

import com.ixnofen.soslocation.SOSLocationService;
import com.talnodex.data.UserInfo;
import com.talnodex.report.common.NetworkUtils;

/**
 * Restarts the timed location service for the signed-in user, as ServiceStarter starts it: it
 * stays stopped while system location is off.
 */
class LocationServiceHandler {
    private final Context context;

    LocationServiceHandler(Context context) {
        this.context = context;
    }

    void restartLocationService() {
        SOSLocationService.stopTimedLocationService(context);
        if (NetworkUtils.isLocationServiceOn()) {
            SOSLocationService.startTimedLocationService(UserInfo.getUserInfo().getUid(), context);
        }
    }
}
