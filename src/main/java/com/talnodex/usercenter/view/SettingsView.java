/*
 * Lists the controls SettingsPresenter updates on the notification settings screen, numbered by
 * slot rather than meaning. The third toggle is the non-working-day switch, and the third and
 * fourth options show the start and end times again.
 */
package com.talnodex.usercenter.view;

import com.talnodex.usercenter.notify.NotDisturbTime;

public interface SettingsView {
	// 关闭页面
	void closePage();

	// 接收新消息开关
	void setFirstToggle(boolean enable);

	// 免打扰模式开关
	void setSecondToggle(boolean enable);

	// 消息声音开关
	void setFourthToggle(boolean enable);

	// 消息震动开关
	void setFifthToggle(boolean enable);

	// 免打扰的开始时间显示
	void setFirstOptions(NotDisturbTime notDisturbTime);

	// 免打扰的结束时间显示
	void setSecondOptions(NotDisturbTime notDisturbTime);

	// 休息日免打扰开关状态
	void setThirdToggle(boolean b);

	// 免打扰的开始时间显示
	void setThirdOptions(NotDisturbTime notDisturbTime);

	// 免打扰的结束时间显示
	void setFourthOptions(NotDisturbTime notDisturbTime);

	// 免打扰选项显示为可用
	void showItemsEnabled();

	// 免打扰选项显示为不可用
	void showItemsDisabled();

	// 隐藏免打扰的选项卡
	void hideOptionsPanel();

	// 显示免打扰的选项卡
	void showOptionsPanel();

}
