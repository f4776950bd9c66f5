package com.talnodex.im.utils;

import android.util.Log;

/**
 * Reports a programming error in the log; the caller carries on.
 */
public class AssertUtils {

    private static final String TAG = "AssertUtils";

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
