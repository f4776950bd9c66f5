/*
 * Stores one user's notification settings as string entries in a SharedPreferences file named
 * after the uid. A single shared instance serves the most recently requested uid, and getInstance
 * replaces it when asked for a different one, so a reference held from before still points at the
 * earlier user's file. Each accessor maps to a fixed key and goes through getPrefs, which reopens
 * the file if it is not open.
 */
package com.talnodex.data.settings.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.data.settings.UserSettingStore;
import com.talnodex.user.avatar.PreferenceUtils;

public class PrefsUserSettingStore implements UserSettingStore {

    /**
     * Shared store for the last requested uid.
     */
    private static PrefsUserSettingStore instance;
    /**
     * Uid that picks the preference file; fixed for the life of this instance.
     */
    private String uid;
    private SharedPreferences prefs;

    @Override
    public void setUid(String uid) {
        // Only records the uid inside the current file; it does not switch this store to another
        // file.
        PreferenceUtils.putString(getPrefs(), "uid", uid);
    }

    @Override
    public String getNotDisturb() {
        return PreferenceUtils.getString(getPrefs(), "not_disturb");
    }

    @Override
    public void setNotDisturb(String notDisturb) {
        PreferenceUtils.putString(getPrefs(), "not_disturb", notDisturb);
    }

    @Override
    public String getNotWorkDisturb() {
        return PreferenceUtils.getString(getPrefs(), "non_working_day_disturb");
    }

    @Override
    public void setNotWorkDisturb(String notDisturb) {
        PreferenceUtils.putString(getPrefs(), "non_working_day_disturb", notDisturb);
    }

    @Override
    public String getReceiveNewMessageNotification() {
        return PreferenceUtils.getString(getPrefs(), "receive_new_message_notification");
    }

    @Override
    public void setReceiveNewMessageNotification(String notDisturb) {
        PreferenceUtils.putString(getPrefs(), "receive_new_message_notification", notDisturb);
    }

    @Override
    public String getTime() {
        return PreferenceUtils.getString(getPrefs(), "time");
    }

    @Override
    public void setTime(String time) {
        PreferenceUtils.putString(getPrefs(), "time", time);
    }

    @Override
    public String getVibrate() {
        return PreferenceUtils.getString(getPrefs(), "vibrate");
    }

    @Override
    public void setVibrate(String vibrate) {
        PreferenceUtils.putString(getPrefs(), "vibrate", vibrate);
    }

    @Override
    public String getVoice() {
        return PreferenceUtils.getString(getPrefs(), "voice");
    }

    @Override
    public void setVoice(String voice) {
        PreferenceUtils.putString(getPrefs(), "voice", voice);
    }

    private PrefsUserSettingStore(String uid){
        this.uid = uid;
        // Opened eagerly; getPrefs reopens only if this is still null.
        prefs = openPrefs(uid);
    }

    public static PrefsUserSettingStore getInstance(String uid){
        // Rejects a null or empty uid before touching the shared instance.
        if(TextUtils.isEmpty(uid)){
            throw new IllegalArgumentException("uid must be not empty");
        }
        // First use: double-checked so concurrent callers create only one store.
        if(instance == null){
            synchronized (PrefsUserSettingStore.class){
                if(instance == null){
                    instance = new PrefsUserSettingStore(uid);
                }
            }
        }else if(!uid.equals(instance.uid)){
            // A different uid replaces the shared store with one for the new file; references
            // taken earlier keep the old uid.
            synchronized (PrefsUserSettingStore.class){
                instance = new PrefsUserSettingStore(uid);
            }
        }
        return instance;
    }

    private SharedPreferences openPrefs(String uid){
        // File name is a fixed prefix plus the uid, so uid 42 gives user_setting_uid_42 and each
        // user gets separate settings.
        return PreferenceUtils.getPreferences(SOSApplication.getAppContext(), "user_setting_uid_" + uid);
    }

    private SharedPreferences getPrefs(){
        // Lazily reopens the file; throws IllegalStateException on an empty uid, which getInstance
        // already rejects before construction.
        if(prefs == null){
            if(TextUtils.isEmpty(uid)){
                throw new IllegalStateException("uid must be not empty");
            }
            prefs = openPrefs(uid);
        }
        return prefs;
    }
}
