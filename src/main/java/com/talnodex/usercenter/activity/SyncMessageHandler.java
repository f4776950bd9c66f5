package com.talnodex.usercenter.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.user.avatar.LogoutUtil;
import com.talnodex.waiqin.R;

/**
 * Shows the outcome of a manual sync on the main thread; every message closes the progress
 * dialog first. Codes are PersonalSettingActivity's SYNC_DONE, CHECK_NET, SYNC_CANCEL and
 * NEED_LOG_OUT.
 */
class SyncMessageHandler extends Handler {
    final PersonalSettingActivity activity;

    SyncMessageHandler(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        DialogManager.getInstance(activity).dismissProgressDialog();
        switch (msg.what) {
            case PersonalSettingActivity.SYNC_DONE:
                showToast(R.string.left_menu_sync_done);
                break;
            case PersonalSettingActivity.CHECK_NET:
                showToast(R.string.left_menu_sync_net);
                break;
            case PersonalSettingActivity.SYNC_CANCEL:
                showToast(R.string.left_menu_sync_cancel);
                activity.syncInitDataState = SyncState.SYNC_CANCELED;
                activity.syncLoginDataState = SyncState.SYNC_CANCELED;
                activity.cancelSyncData();
                activity.cancelSyncLogin();
                break;
            case PersonalSettingActivity.NEED_LOG_OUT:
                Context appContext = activity.getApplicationContext();
                LogoutUtil.kickOutToLogin(appContext,
                        appContext.getResources().getText(R.string.log_in_another_device).toString());
                break;
            default:
                break;
        }
    }

    private void showToast(int stringId) {
        Toast toast = Toast.makeText(activity, activity.getString(stringId), Toast.LENGTH_SHORT);
        VdsAgent.showToast(toast);
    }
}
