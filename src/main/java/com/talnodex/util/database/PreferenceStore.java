/*
 * Reads and writes string and boolean values in the session SharedPreferences returned by
 * AppPreferences.getSessionPrefs. The preferences are looked up again on every call. The singleton
 * holds no state, because the constructor ignores its Context, so it keeps working after the
 * session preferences change. When no session preferences exist, writes are dropped and reads fall
 * back to the default: an empty string, false, or the value the caller passes.
 */
package com.talnodex.util.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnodex.util.AppPreferences;

public class PreferenceStore {
    private static PreferenceStore instance;


    /**
     * Returns the shared instance, creating it on first use. Since the object holds no state,
     * sharing it only saves allocation.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public PreferenceStore(Context context) {
    }

    public void putString(String key, String value) {
        // Writes are skipped when no session preferences exist; reads then return the
        // default.
        SharedPreferences prefs = AppPreferences.getSessionPrefs();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            // commit writes synchronously and blocks the calling thread until stored; its boolean
            // result is ignored.
            editor.commit();
        }
    }

    public String getString(String key) {
        SharedPreferences prefs = AppPreferences.getSessionPrefs();
        // Returns an empty string both when there are no session preferences and when the key is
        // missing.
        return prefs != null ? prefs.getString(key, "") : "";
    }

    public String getStringOrDefault(String key, String defValue) {
        SharedPreferences prefs = AppPreferences.getSessionPrefs();
        return prefs != null ? prefs.getString(key, defValue) : defValue;
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences prefs = AppPreferences.getSessionPrefs();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        SharedPreferences prefs = AppPreferences.getSessionPrefs();
        // Returns false both when there are no session preferences and when the key is missing.
        return prefs != null && prefs.getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defValue) {

        SharedPreferences prefs = AppPreferences.getSessionPrefs();
        return prefs != null ? prefs.getBoolean(key, defValue) : defValue;
    }

    /**
     * Only clears the cached reference; the next getInstance builds an equally stateless object.
     */
    public static void resetInstance() {
        instance = null;
    }
}
