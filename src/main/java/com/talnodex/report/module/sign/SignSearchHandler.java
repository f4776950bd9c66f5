/*
 * Handles UI messages for the sign search activity and keeps the search history list read from
 * AppPreferences. Message 1 focuses the keyword box, reloads the history and shows it; message 2
 * hides the keyboard. The activity is held weakly, so messages that arrive after it is collected
 * are dropped.
 */
package com.talnodex.report.module.sign;

import android.os.Handler;
import android.os.Message;

import com.talnodex.util.AppPreferences;

import java.lang.ref.WeakReference;
import java.util.List;

class SignSearchHandler extends Handler {

    private WeakReference<SignManageSearchActivity> activityRef;
    private List<String> names;

    SignSearchHandler(SignManageSearchActivity activity) {
        activityRef = new WeakReference(activity);  // 避免内存泄漏，使用 WeakReference
    }

    public List<String> getNames() {
        return this.names;
    }

    public void reloadNames() {
        // names is assigned only while message 1 is handled, so this needs that message to have
        // run first. It clears the list, saves the empty history and posts message 1 so the
        // emptied history is read back and shown.
        names.clear();
        AppPreferences.setSignSearchHistory(names);
        sendEmptyMessage(1);
    }

    @Override
    public void handleMessage(Message msg) {
        SignManageSearchActivity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    activity.focusKeyword();  // 确保输入框获得焦点
                    names = AppPreferences.getSignSearchHistory();
                    activity.showHistory(names);  // 更新UI，显示搜索历史
                    break;
                case 2:
                    activity.hideKeyboard();  // 隐藏键盘
                    break;
            }
        }
    }
}
