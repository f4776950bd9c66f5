/*
 * Thin helpers over one private SharedPreferences file: getPreferences opens it by name, each put
 * writes one key with apply, and each get reads it with a fixed default.
 */
package com.talnodex.user.avatar;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferenceUtils {

    public static SharedPreferences getPreferences(Context context, String filename) {
        return context.getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    public static void putBoolean(SharedPreferences instance, String key, boolean value) {
        // apply saves to disk in the background, while the new value is visible at once to reads
        // from the same instance.
        instance.edit().putBoolean(key, value).apply();
    }
    public static boolean getBoolean(SharedPreferences instance, String key)
    {
        // A missing key reads as false, so an absent key and a stored false can't be told apart;
        // getInt and getLong likewise return 0 and getString returns null.
        return instance.getBoolean(key, false);
    }

    public static void putInt(SharedPreferences instance, String key, int value) {
        instance.edit().putInt(key, value).apply();
    }
    public static int getInt(SharedPreferences instance, String key) {
        return instance.getInt(key, 0);
    }

    public static void putLong(SharedPreferences instance, String key, long value) {
        instance.edit().putLong(key, value).apply();
    }
    public static long getLong(SharedPreferences instance, String key)
    {
        return instance.getLong(key, 0);
    }

    public static void putString(SharedPreferences instance, String key, String value) {
        instance.edit().putString(key, value).apply();
    }
    public static String getString(SharedPreferences instance, String key)
    {
        return instance.getString(key, null);
    }

    public static void clearPreferences(SharedPreferences instance) {
        instance.edit().clear().apply();
    }

}
