/*
 * Background thread for LoadingActivity that starts the startup sequence when saved user info is
 * present. If so, it marks the avatar URL cache invalid, connects push for local accounts, and
 * creates and starts a StartupManager that reports to the activity's handler. Otherwise it does
 * nothing.
 */
package com.talnodex.activity;

import android.text.TextUtils;

import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.startup.StartupManager;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.ixnofen.push.message.PushControl;

class UserInfoLoadThread extends Thread {
    final LoadingActivity activity;

    UserInfoLoadThread(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        UserInfo userinfo = UserInfo.getUserInfo();
        // The user info must exist and carry a company code before startup runs.
        if (userinfo != null && !TextUtils.isEmpty(userinfo.getEntCode())) {
            AvatarUrlUtil.cacheValid = false;
            if (ApiConfig.isLocalAccount()) {
                PushControl.connectApp();
            }
            // loadingHelper is assigned on this worker thread, not on the main thread.
            this.activity.loadingHelper = StartupManager.create(this.activity.handler);
            this.activity.loadingHelper.start();
        }
    }
}
