/*
 * Keeps one shared object that holds whether the app is in its activated state, which callers read
 * and write through the accessor pair. The two UI-thread callbacks mark the switch to activated
 * and to dormant. Only the dormant switch acts, starting automatic sync through AutoSyncManager.
 */
package com.talnodex.application;

import android.app.Activity;
import android.support.annotation.UiThread;

import com.talnodex.sync.AutoSyncManager;

/**
 * 激活,休眠状态切换
 * */
public class AppStatusChangeManager {

    private static AppStatusChangeManager instance;

    public static AppStatusChangeManager getInstance() {
        if (instance == null) {
            synchronized (AppStatusChangeManager.class) {
                // The second null check, made under the class lock, keeps two threads that both
                // saw null from creating two instances.
                if (instance == null) {
                    instance = new AppStatusChangeManager();
                }
            }
        }
        return instance;
    }

    /**
     * true为激活状态
     * */
     boolean isActivated;

    public boolean isActivated() {
        return isActivated;
    }

    public void setActivated(boolean activated) {
        isActivated = activated;
    }

    /**
     * 切换到激活状态时调用
     * */
    @UiThread
    public void onActivityAttached(Activity activity) {
    }

    /**
     * 切换到休眠状态时调用,启动自动同步
     * */
    @UiThread
    public void onActivityDetached(Activity activity) {
        AutoSyncManager.getInstance().startAutoSync();
    }

    @Override
    public String toString() {
        return "AppStatusChangeManager{" +
                "isActivated=" + isActivated +
                '}';
    }
}
