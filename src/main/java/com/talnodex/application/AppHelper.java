/*
 * Static helpers that take a Context, next to a static enabled flag that starts as true.
 */
package com.talnodex.application;

import android.content.Context;

public class AppHelper {
    private static boolean enabled = true;

    public static void initAppHelper(Context context) {
    }

    public static void releaseAppHelper(Context context) {
    }

    public static void showNotice(Context context, String message) {
    }
}
