package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Stand-in for xUtils 2's {@code LogUtils}: writes to logcat, tagged with the calling class.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void i(String content) {
        Log.i(callerTag(), content);
    }

    /**
     * The simple name of the class that called into LogUtils, as xUtils tags its lines.
     */
    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 2) {
            String className = stack[2].getClassName();
            return className.substring(className.lastIndexOf('.') + 1);
        }
        return "LogUtils";
    }
}
