package com.talnodex.util;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-account app settings kept in the account's session preferences (AppPreferences). Holds the
 * search histories of the IM search screen: contacts and work, newest first, at most
 * {@link #MAX_HISTORY} keywords each. The lists handed out are the ones kept here, so addHistory
 * and the clear methods know from the list given which history to store.
 */
public class AppSettings {

    private static final String KEY_CONTACT_HISTORY = "search_history_contact";
    private static final String KEY_WORK_HISTORY = "search_history_work";
    private static final int MAX_HISTORY = 10;

    private static List<String> contactHistory;
    private static List<String> workHistory;
    private static SharedPreferences historyPrefs;

    private static void dropHistoriesOfOtherAccount() {
        SharedPreferences current = prefs();
        if (current != historyPrefs) {
            historyPrefs = current;
            contactHistory = null;
            workHistory = null;
        }
    }

    private static SharedPreferences prefs() {
        SharedPreferences prefs = AppPreferences.getSessionPrefs();
        return prefs != null ? prefs : AppPreferences.getDefaultPrefs();
    }

    private static List<String> load(String key) {
        List<String> list = new ArrayList<String>();
        String json = prefs().getString(key, null);
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                list.clear();
            }
        }
        return list;
    }

    private static void save(String key, List<String> list) {
        prefs().edit().putString(key, new JSONArray(list).toString()).apply();
    }

    public static synchronized List<String> getContactHistory() {
        dropHistoriesOfOtherAccount();
        if (contactHistory == null) {
            contactHistory = load(KEY_CONTACT_HISTORY);
        }
        return contactHistory;
    }

    public static synchronized List<String> getWorkHistory() {
        dropHistoriesOfOtherAccount();
        if (workHistory == null) {
            workHistory = load(KEY_WORK_HISTORY);
        }
        return workHistory;
    }

    /**
     * Puts the keyword first in the given history (moving it up when already there), drops the
     * oldest beyond the limit and stores it. A null list (history not loaded yet) or an empty
     * keyword changes nothing.
     */
    public static synchronized void addHistory(List<String> history, String keyword) {
        if (history == null || keyword == null || keyword.trim().length() == 0) {
            return;
        }
        history.remove(keyword);
        history.add(0, keyword);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        if (history == workHistory) {
            save(KEY_WORK_HISTORY, history);
        } else {
            save(KEY_CONTACT_HISTORY, history);
        }
    }

    public static synchronized void clearContactHistory(List<String> history) {
        if (history != null) {
            history.clear();
        }
        getContactHistory().clear();
        save(KEY_CONTACT_HISTORY, contactHistory);
    }

    public static synchronized void clearWorkHistory(List<String> history) {
        if (history != null) {
            history.clear();
        }
        getWorkHistory().clear();
        save(KEY_WORK_HISTORY, workHistory);
    }

    /**
     * True until the one-time switch of the account's map type (to Gaode) has been done.
     */
    public static boolean isMapTypeUpdateNeeded() {
        return prefs().getBoolean("map_type_update_needed", true);
    }

    public static void setMapTypeUpdateNeeded(boolean needed) {
        prefs().edit().putBoolean("map_type_update_needed", needed).apply();
    }

    /**
     * The language chosen on the language screen (MultiLangagesActivity), "zh" or "en"; empty
     * before one was chosen. Kept in the app's default preferences, so it holds for every account.
     */
    public static String getLanguage() {
        return AppPreferences.getDefaultPrefs().getString("language", "");
    }

    public static void setLanguage(String language) {
        AppPreferences.getDefaultPrefs().edit().putString("language", language).apply();
    }
}
