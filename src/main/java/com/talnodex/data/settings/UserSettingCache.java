/*
 * Keeps an in-memory copy of the logged-in user's notification settings in front of a per-uid
 * preferences store. Every setter writes through to the store first and then updates its field,
 * while getters read only the fields, which are filled once when the cache is built. getInstance
 * builds a new cache whenever the login uid differs from the cached one, so a fresh call after a
 * login change returns settings loaded for the new uid.
 */
package com.talnodex.data.settings;

import android.text.TextUtils;

import com.talnodex.data.AppInfo;
import com.talnodex.data.settings.prefs.PrefsUserSettingStore;

public class UserSettingCache implements UserSettingStore {

    /**
     * Shared cache; it is replaced by a new object, not updated in place, when the login uid
     * changes.
     */
    private static UserSettingCache instance;
    /**
     * Uid this cache was loaded for; getInstance compares it with the login uid to decide whether
     * to rebuild.
     */
    private String uid;
    private String notDisturb;
    private String notWorkDisturb;
    private String receiveNewMessageNotification;
    private String time;
    private String vibrate;
    private String voice;
    /**
     * Backing per-uid store; it must be assigned before any setter runs, since every setter writes
     * to it.
     */
    private UserSettingStore store;

    @Override
    public void setUid(String uid) {
        store.setUid(uid);
        this.uid = uid;
    }

    @Override
    public String getNotDisturb() {
        return notDisturb;
    }

    @Override
    public void setNotDisturb(String notDisturb) {
        store.setNotDisturb(notDisturb);
        this.notDisturb = notDisturb;
    }

    @Override
    public String getNotWorkDisturb() {
        return notWorkDisturb;
    }

    @Override
    public void setNotWorkDisturb(String notWorkDisturb) {
        store.setNotWorkDisturb(notWorkDisturb);
        this.notWorkDisturb = notWorkDisturb;
    }

    @Override
    public String getReceiveNewMessageNotification() {
        return receiveNewMessageNotification;
    }

    @Override
    public void setReceiveNewMessageNotification(String receiveNewMessageNotification) {
        store.setReceiveNewMessageNotification(receiveNewMessageNotification);
        this.receiveNewMessageNotification = receiveNewMessageNotification;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public void setTime(String time) {
        store.setTime(time);
        this.time = time;
    }

    @Override
    public String getVibrate() {
        return vibrate;
    }

    @Override
    public void setVibrate(String vibrate) {
        store.setVibrate(vibrate);
        this.vibrate = vibrate;
    }

    @Override
    public String getVoice() {
        return voice;
    }

    @Override
    public void setVoice(String voice) {
        store.setVoice(voice);
        this.voice = voice;
    }

    @Override
    public String toString() {
        return "UserSetting{" +
                "uid='" + uid + '\'' +
                ", notDisturb='" + notDisturb + '\'' +
                ", notWorkDisturb='" + notWorkDisturb + '\'' +
                ", receiveNewMessageNotification='" + receiveNewMessageNotification + '\'' +
                ", time='" + time + '\'' +
                ", vibrate='" + vibrate + '\'' +
                ", voice='" + voice + '\'' +
                '}';
    }

    /**
     * Copies every setting except uid from the store into the fields; changes written to the store
     * by other means stay invisible to this cache's getters.
     */
    private void loadFromStore() {
        notDisturb = store.getNotDisturb();
        notWorkDisturb = store.getNotWorkDisturb();
        receiveNewMessageNotification = store.getReceiveNewMessageNotification();
        time = store.getTime();
        vibrate = store.getVibrate();
        voice = store.getVoice();
    }

    private UserSettingCache(String uid) {
        this.uid = uid;
        // Must come before setUid and loadFromStore, which both go through store; an empty login
        // uid makes this call throw IllegalArgumentException.
        store = PrefsUserSettingStore.getInstance(uid);
        // Writes the uid into that user's preference file as well as the field.
        setUid(uid);
        loadFromStore();
    }

    /**
     * Double-checked: the unlocked test skips locking while the cached uid still matches, and the
     * locked test stops two threads from both rebuilding. Example: cache built for uid A, login
     * switches to B, the equals test fails and a new cache is loaded from B's preferences.
     */
    public static UserSettingStore getInstance() {
        if (instance == null || TextUtils.isEmpty(instance.uid) || !instance.uid.equals(AppInfo.getLoginUid())) {
            synchronized (UserSettingCache.class) {
                if (instance == null || TextUtils.isEmpty(instance.uid) || !instance.uid.equals(AppInfo.getLoginUid())) {
                    instance = new UserSettingCache(AppInfo.getLoginUid());
                }
            }
        }
        return instance;
    }
}
