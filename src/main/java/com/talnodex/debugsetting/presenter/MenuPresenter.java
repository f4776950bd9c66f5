/*
 * Maps a menu position on the debug options screen to the activity it opens: position 0 opens the
 * server settings page, 1 opens the plugin page, and any other position opens nothing.
 */
package com.talnodex.debugsetting.presenter;

import android.app.Activity;

import com.talnodex.debugsetting.model.DebugSettingState;
import com.talnodex.debugsetting.view.OptionView;
import com.talnodex.debugsetting.view.impl.TestServerUrlSettingActivity;
import com.talnodex.plugin.PluginActivity;

public class MenuPresenter {

    private final OptionView view;

    private final DebugSettingState state;

    public MenuPresenter(OptionView view) {
        this.view = view;
        state = new DebugSettingState();
    }

    public void back() {
        view.back();
    }

    public void openPage(int page) {
        Class<? extends Activity> pageCls = null;
        switch (page) {
            // 服务器地址设置
            case 0:
                pageCls = TestServerUrlSettingActivity.class;
                break;
            // 插件管理
            case 1:
                pageCls = PluginActivity.class;
                break;
            default:
                break;
        }
        if (null != pageCls) {
            view.openActivity(pageCls);
        }
    }

}
