/*
 * Serializable holder for six new-message notification values. Each is kept as a raw string with
 * plain getters and setters and no parsing or checks, and toString prints every value in quotes.
 */
package com.talnodex.usercenter.notify.setting;

import java.io.Serializable;

/**
 * 新信息推送 通知设置对象
 */
public class NewMessageNotificationSetting implements Serializable {

    private String notDisturb; //是否开启免打扰

    private String notWorkDisturb;//是否开启 非工作日 免打扰

    /**
     * Shares its name with the UserSettingStore accessor that NotificationSettingsManager sets to
     * "0" for on and "-1" for off, and reads as on for any value other than "-1".
     */
    private String receiveNewMessageNotification;

    private String time; //免打扰时间

    private String vibrate; //震动

    private String voice; //声音

    public String getNotDisturb() {
        return notDisturb;
    }

    public void setNotDisturb(String notDisturb) {
        this.notDisturb = notDisturb;
    }

    public String getNotWorkDisturb() {
        return notWorkDisturb;
    }

    public void setNotWorkDisturb(String notWorkDisturb) {
        this.notWorkDisturb = notWorkDisturb;
    }

    public String getReceiveNewMessageNotification() {
        return receiveNewMessageNotification;
    }

    public void setReceiveNewMessageNotification(String receiveNewMessageNotification) {
        this.receiveNewMessageNotification = receiveNewMessageNotification;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVibrate() {
        return vibrate;
    }

    public void setVibrate(String vibrate) {
        this.vibrate = vibrate;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    @Override
    public String toString() {
        return "NewMessageNotificationSetting{" +
                "notDisturb='" + notDisturb + '\'' +
                ", notWorkDisturb='" + notWorkDisturb + '\'' +
                ", receiveNewMessageNotification='" + receiveNewMessageNotification + '\'' +
                ", time='" + time + '\'' +
                ", vibrate='" + vibrate + '\'' +
                ", voice='" + voice + '\'' +
                '}';
    }
}
