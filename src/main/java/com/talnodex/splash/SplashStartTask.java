/*
 * Decides where the splash screen goes next, then finishes the activity. It reads saved login
 * state from AppInfo, publishes the scheme parameters as the application's config map, and writes
 * the user id and a Guest preference object into activity fields that the routing methods rely on.
 * The login or routing path is taken only when the kicked-out flag is set and both a saved phone
 * number and a last user id exist; otherwise the welcome page opens.
 */
package com.talnodex.splash;

import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.data.AppInfo;
import com.talnodex.data.UserInfo;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.navigation.UserPageNavigator;

import java.util.Map;

class SplashStartTask implements Runnable {
    final SplashActivity activity;

    SplashStartTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppInfo appInfo = AppInfo.getInstance();
        activity.userPreference = Guest.getInstance();
        boolean kickedOut = appInfo.isKickedOut();
        boolean lastUserLogout = appInfo.isLastUserLogout();
        String phoneNumber = appInfo.getSavedPhoneNumber();
        activity.userId = appInfo.getLastLoginUid();
        Map configMap = activity.getSchemeParams();
        SOSApplication.getInstance().setConfigMap(configMap);
        if (kickedOut && !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(activity.userId)) {
            activity.userPreference.setPhoneNumber(phoneNumber);
            // A last user who logged out must re-enter the password; otherwise the user info is
            // restored from the saved uid and the activity's token is stored as the password hash.
            if (lastUserLogout) {
                UserPageNavigator.openLoginPassword(activity);
            } else {
                UserInfo.init(activity.userId);
                activity.userPreference.setPasswordMD5(activity.userToken);
                // When a gesture must be verified, routeNext is used even if the scheme carried a
                // path.
                if (activity.gestureHelper.shouldVerifyGesture(activity.getApplicationContext())) {
                    activity.routeNext();
                } else {
                    if (configMap != null && configMap.size() > 0) {
                        String path = (String) configMap.get("path");
                        if (!TextUtils.isEmpty(path)) {
                            activity.routeByPath(path, configMap);
                        } else {
                            activity.routeNext();
                        }
                    } else {
                        activity.routeNext();
                    }
                }
            }
        } else {
            activity.gotoWelcome();
        }

        // Runs on every branch, so the splash activity closes whichever route was chosen.
        activity.finish();
    }
}
