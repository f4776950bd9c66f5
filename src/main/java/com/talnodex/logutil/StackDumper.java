package com.talnodex.logutil;

import android.util.Log;

import com.talnodex.log.Logger;

/**
 * Writes the caller's stack trace to the debug log, to trace where an unexpected state was
 * reached.
 */
public class StackDumper {

    private static final String TAG = "StackDumper";

    public static void dumpStack() {
        Logger.debug(TAG, Log.getStackTraceString(new Throwable("stack dump")));
    }
}
