package com.talnodex.pref;

import android.text.TextUtils;

import com.talnodex.data.UserInfo;

/**
 * Answers whether the signed-in user's data (the user center) is in place, so background work that
 * alerts the user (ringing, vibrating) runs only for a signed-in user.
 */
public class AppContextHolder {

    private AppContextHolder() {
    }

    /**
     * True when a user is signed in: the current UserInfo has a uid.
     */
    public static boolean isUserCenterReady() {
        return !TextUtils.isEmpty(UserInfo.getUserInfo().getUid());
    }
}
