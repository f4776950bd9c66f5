/*
 * Binds notification preferences to a settings screen. The constructor reads every stored flag and
 * time into the view, and each toggle method flips one flag in NotificationSettingsManager and
 * mirrors it on the matching view control. Receiving messages gates the whole options panel, and
 * the do-not-disturb switch decides whether the dependent items look enabled.
 */
package com.talnodex.usercenter.presenter;

import com.talnodex.usercenter.notify.NotDisturbTime;
import com.talnodex.usercenter.notify.NotificationSettingsManager;
import com.talnodex.usercenter.view.SettingsView;

public class SettingsPresenter {

    private final SettingsView view;
    private final NotificationSettingsManager settings; // 通知管理

    public SettingsPresenter(SettingsView view) {
        this.view = view;
        // loadSettings runs inside the constructor, so the view must already accept calls when
        // this presenter is built.
        settings = NotificationSettingsManager.getInstance();
        loadSettings();
    }

    // 接收新消息
    // 免打扰模式
    // 免打扰开始、结束时间
    // 休息日免打扰
    // 消息声音
    // 消息震动
    public void loadSettings() {
        boolean isEnable = settings.isNewMsgRecvNotificationEnable();
        boolean isNotDisturbEnable = settings.isNotDisturbModeEnable();

        view.setFirstToggle(isEnable);

        view.setSecondToggle(isNotDisturbEnable);

        view.setFirstOptions(settings.getNotDisturbStartTime());
        view.setSecondOptions(settings.getNotDisturbEndTime());
        view.setThirdToggle(settings.isNotDisturbInNonWorkingDayModeEnable());
        view.setFourthToggle(settings.isVoiceEnable());
        view.setFifthToggle(settings.isVibrateEnable());

        // 如果未开启收消息，则隐藏下面模块
        if (!isEnable) {
            view.hideOptionsPanel();
            view.showItemsDisabled();
        } else {
            // Reached only when receiving is on; with do-not-disturb also on, no call is made and
            // the items keep the view's current state.
            if (!isNotDisturbEnable) {
                view.showItemsDisabled();
            }
        }
    }

    public void back() {
        view.closePage();
    }

    public void toggleFirstOption() {
        boolean isEnableNewMsg = !settings.isNewMsgRecvNotificationEnable();
        // Read before the write below, so the do-not-disturb state decides whether re-enabling
        // receiving also shows the items as enabled. If it is off, the items are left as they
        // were.
        boolean isNotDisturbEnable = settings.isNotDisturbModeEnable();

        // 设置 是否允许收消息
        settings.setNewMsgRecvNotificationEnable(isEnableNewMsg);
        view.setFirstToggle(isEnableNewMsg);

        if (isEnableNewMsg) {
            view.showOptionsPanel();

            // 如果打开接收消息，同时打开免打扰模式，改变下面各个选项的状态 ，设置接收状态
            if (isNotDisturbEnable) {
                view.showItemsEnabled();
            }

        } else {
            view.hideOptionsPanel();
            view.showItemsDisabled();
        }
    }

    /**
     * Stores the given time as the do-not-disturb end time, updating the view before the stored
     * setting.
     */
    public void bindListener(NotDisturbTime notDisturbTime) {
        //  设置工作免打扰关闭时间
        view.setSecondOptions(notDisturbTime);
        settings.setNotDisturbEndTime(notDisturbTime);

    }

    /**
     * Counterpart for the start time, shown in the first option slot.
     */
    public void unbindListener(NotDisturbTime notDisturbTime) {

        // 设置工作免打扰开启时间
        view.setFirstOptions(notDisturbTime);
        settings.setNotDisturbStartTime(notDisturbTime);

    }

    /**
     * Flips do-not-disturb without reading the receive flag, and sets the items' look from the new
     * value alone.
     */
    public void toggleSecondOption() {

        // 免打扰模式 总开关
        boolean isEnableNotDisturb = !settings.isNotDisturbModeEnable();

        view.setSecondToggle(isEnableNotDisturb);
        settings.setNotDisturbModeEnable(isEnableNotDisturb);

        if (isEnableNotDisturb) {
            view.showItemsEnabled();
        } else {
            view.showItemsDisabled();
        }
    }

    /**
     * Re-reads the stored start and end times into the third and fourth option slots, which carry
     * the same times as the first and second.
     */
    public void refreshThirdOption() {
        view.setThirdOptions(settings.getNotDisturbStartTime());
    }

    public void refreshFourthOption() {
        view.setFourthOptions(settings.getNotDisturbEndTime());
    }

    /**
     * The fifth, sixth and seventh toggles drive the view's third, fourth and fifth switches:
     * non-working-day quiet, voice and vibration.
     */
    public void toggleFifthOption() {

        boolean isEnableNotDisturbInNonWorking = !settings.isNotDisturbInNonWorkingDayModeEnable();

        view.setThirdToggle(isEnableNotDisturbInNonWorking);
        settings.setNotDisturbInNonWorkingDayModeEnable(isEnableNotDisturbInNonWorking);
    }

    public void toggleSixthOption() {

        boolean isEnable = !settings.isVoiceEnable();
        view.setFourthToggle(isEnable);
        settings.setVoiceEnable(isEnable);

    }

    public void toggleSeventhOption() {
        boolean isEnable = !settings.isVibrateEnable();
        view.setFifthToggle(isEnable);
        settings.setVibrateEnable(isEnable);

    }

}
