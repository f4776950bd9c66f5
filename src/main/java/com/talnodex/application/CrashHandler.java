/*
 * Process-wide handler for uncaught exceptions: it tags the crash report with the current account,
 * logs the message and stack trace, and reports the exception to Bugly with a crash-position
 * marker. It then hands off to the application's crash exit.
 */
package com.talnodex.application;

import android.util.Log;

import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.tencent.bugly.crashreport.CrashReport;

 class CrashHandler implements Thread.UncaughtExceptionHandler {
    final SOSApplication application;

    CrashHandler(SOSApplication application) {
        this.application=application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        CrashReport.setUserId(UserInfo.getUserInfo().getAccount());
        Logger.error("SosApplication", "exception=" + ex.getMessage() + ";  " + Log.getStackTraceString(ex));
        ex.printStackTrace();
        CrashReport.putUserData(application, "crashPosition", "UncaughtException");
        // 捕获异常再报告给Bugly
        CrashReport.postCatchedException(ex);
        // handleCrashExit schedules the notice and exit only for the first crash.
        application.handleCrashExit();
    }
}
