package com.talnodex.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnodex.util.AppPreferences;

import java.util.Map;

/**
 * Keeps debug information for crash reports: record stores the last attendance configuration
 * pushed through IM, and dumpPreferences writes it together with the current account's
 * preferences into one string (sent with the "work time data abnormal" reports).
 */
public class DebugInfoHelper {

    private static final String PREFS_NAME = "debug_info";

    private static final String KEY_LAST_RECORD = "last_record";

    /**
     * Stores the given information (with the time it came) as the last record.
     */
    public static void record(Context context, String info) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_LAST_RECORD, System.currentTimeMillis() + " " + info)
                .commit();
    }

    /**
     * The last record and every entry of the current account's preferences, as
     * "{key=value, ...}" maps.
     */
    public static String dumpPreferences(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getAll());
        SharedPreferences session = AppPreferences.getSessionPrefs();
        if (session != null) {
            Map<String, ?> all = session.getAll();
            builder.append(' ').append(all);
        }
        return builder.toString();
    }
}
