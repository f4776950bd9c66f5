/*
 * Decides from the notification settings singleton whether a cleaning action may run now, and
 * reports the sound and vibration flags. Each of the three methods returns true when no settings
 * instance exists.
 */
package com.talnodex.usercenter.check;

import com.talnodex.usercenter.notify.NotificationSettingsManager;

public class CleanDataChecks {
    // 接收消息关闭、处于免打扰时段或休息日免打扰时返回 false
    public static boolean isCleanAllowed() {

        // Starts permissive. The else-if chain below checks receiving-off first, then the
        // do-not-disturb period, then the non-working day, and any single match yields false.
        boolean isCleanAllowed = true;

        NotificationSettingsManager settings = NotificationSettingsManager
                .getInstance();

        if (settings != null) {

            if (!settings.isNewMsgRecvNotificationEnable()) {
                // 处于接受消息禁止状态
                isCleanAllowed = false;
            } else if (settings.isNotDisturbModeEnable() && settings.isInNotDisturbPeriod()) {
                // 处于免打扰模式的免打扰时段
                isCleanAllowed = false;
            } else if (settings.isNotDisturbInNonWorkingDayModeEnable() && settings.isNonWorkingDay()) {
                // 处于免打扰模式中 “休息日”
                isCleanAllowed = false;
            }

        }

        return isCleanAllowed;

    }

    // 是否启用声音
    public static boolean isFirstItemDisabled() {

        NotificationSettingsManager settings = NotificationSettingsManager.getInstance();

        if (settings == null) {
            return true;
        }
        // Returns the voice flag itself, so true here means sound is enabled.
        return settings.isVoiceEnable();

    }

    // 是否启动震动模式
    public static boolean isSecondItemDisabled() {

        NotificationSettingsManager settings = NotificationSettingsManager.getInstance();

        if (settings == null) {
            return true;
        }

        return settings.isVibrateEnable();
    }
}
