package com.alipay.mobilesecuritysdk.deviceID;

import android.util.Log;

/**
 * Stand-in for the log helper of Alipay's mobile security SDK: formats an exception with its
 * stack trace.
 */
public class LOG {

    private LOG() {
    }

    public static String getStackString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
