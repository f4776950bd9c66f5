package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Tencent Bugly's {@code CrashReport}, a crash-reporting service. Nothing is
 * collected or sent: every call does nothing.
 */
public class CrashReport {

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static void setUserId(String userId) {
    }

    public static void putUserData(Context context, String key, String value) {
    }

    public static void postCatchedException(Throwable throwable) {
    }

    /**
     * Settings for {@link #initCrashReport}; ignored.
     */
    public static class UserStrategy {

        public UserStrategy(Context context) {
        }

        public void setEnableANRCrashMonitor(boolean enable) {
        }

        public void setAppChannel(String channel) {
        }

        public void setAppVersion(String version) {
        }
    }
}
