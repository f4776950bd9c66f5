/*
 * Runs on the UI thread after UserInfoCallback has written the fetched fields into UserInfo, and
 * redraws UserEditActivity from them.
 */
package com.talnodex.usercenter.activity;

class RefreshUserInfoTask implements Runnable {
    final UserInfoCallback callback;

    RefreshUserInfoTask(UserInfoCallback userInfoCallback) {
        callback = userInfoCallback;
    }

    @Override
    public void run() {
        callback.owner.activity.refreshUserInfoUI();
    }
}
