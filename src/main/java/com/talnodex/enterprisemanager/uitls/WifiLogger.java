/*
 * Static helpers that write to Android's log under one fixed tag, putting the caller's tag in
 * front of each message. debug, info and error each pass a fixed priority to println. println
 * forwards to printLog with no throwable. printLog checks isLoggable and then picks the Log method
 * that matches the priority.
 */
package com.talnodex.enterprisemanager.uitls;

import android.util.Log;

public class WifiLogger {
    public static int level = 2;

    public static void debug(String tag, String msg) {
        println(3, tag, msg);
    }

    public static void info(String tag, String msg) {
        println(4, tag, msg);
    }

    public static void error(String tag, String msg) {
        println(6, tag, msg);
    }

    public static void println(int priority, String tag, String msg) {
        printLog(priority, tag, msg, null);
    }

    /**
     * Priorities follow android.util.Log's numbering, from 2 for verbose to 6 for error. Any other
     * value, such as 7, falls to the default branch and is written at verbose level.
     */
    public static void printLog(int level, String tag, String msg, Throwable tr) {
        if (isLoggable(level)) {
            switch (level) {
                case 2:
                    Log.v("LEO_WIFI", tag + ": " + msg, tr);
                    return;
                case 3:
                    Log.d("LEO_WIFI", tag + ": " + msg, tr);
                    return;
                case Log.INFO /*4*/:
                    Log.i("LEO_WIFI", tag + ": " + msg, tr);
                    return;
                case Log.WARN /*5*/:
                    Log.w("LEO_WIFI", tag + ": " + msg, tr);
                    return;
                case Log.ERROR /*6*/:
                    Log.e("LEO_WIFI", tag + ": " + msg, tr);
                    return;
                default:
                    Log.v("LEO_WIFI", tag + ": " + msg, tr);
                    return;
            }
        }
    }

    public static boolean isLoggable(int level) {
        return true;
    }

    /**
     * A new Throwable's stack trace holds this method at index 0, so index 1 is the method that
     * called logCaller. The length check guards against a trace shorter than two frames.
     */
    public static void logCaller() {
        Throwable throwable = new Throwable();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        if (stackTrace != null && 2 <= stackTrace.length) {
            StackTraceElement stackTraceElement = stackTrace[1];
            if (stackTraceElement != null) {
                debug(stackTraceElement.getClassName(), "====>" + stackTraceElement.getMethodName());
            }
        }
    }
}
