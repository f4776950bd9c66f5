/*
 * Runs on the shared TimedService schedule but reports work as needed only while the application
 * is in the foreground. Its execute step is empty, and loginIm signs in to the chat client with a
 * callback built from the current user. The interval starts at 10 and is never returned as zero.
 */
package com.talnodex.service;

import android.content.Context;
import android.content.Intent;

import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.sync.ImLoginCallback;
import com.hyphenate.chat.EMClient;

public class AutoLoginImService extends TimedService {
    int mRetryTime;
    private int mInterval;
    public AutoLoginImService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        super.setDeamonService(false);
        Logger.info("IM", "create AutoLoginImService");
        mRetryTime = 0;
        mInterval = 10;

    }

    @Override
    public boolean needDoWork() {
        if (SOSApplication.getInstance().isInBackground()) {
            Logger.info("IM", "on background, do not try to login im");
            return false;
        }
        Logger.info("IM", "on foreground, try to login im");
        return true;
    }

    @Override
    public void execute(Intent intent) {
    }

    private void loginIm(String mId, String imPassword, final Context context) {
        Logger.info("IM", "retry id: " + mId);
        EMClient.getInstance().login(mId, imPassword, new ImLoginCallback(UserInfo.getUserInfo(), null));
    }

    @Override
    public long getTimeInterval() {
        // Guards against a zero interval by falling back to 10.
        if (mInterval == 0) mInterval = 10;
        return mInterval;
    }

}
