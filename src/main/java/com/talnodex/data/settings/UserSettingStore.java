/*
 * Contract for reading and writing one user's notification settings as strings, implemented both
 * by the preference-backed store and by the write-through cache in front of it.
 */
package com.talnodex.data.settings;

public interface UserSettingStore {
    void setUid(String uid);

    String getNotWorkDisturb();

    void setNotWorkDisturb(String notDisturb);

    String getReceiveNewMessageNotification();

    void setReceiveNewMessageNotification(String notDisturb);

    String getTime();

    void setTime(String time);

    String getVibrate();

    void setVibrate(String vibrate);

    String getVoice();

    void setVoice(String voice);

    public void setNotDisturb(String notDisturb);

    public String getNotDisturb();
}
