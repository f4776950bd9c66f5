package com.talnodex.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.user.avatar.LogoutUtil;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPasswordActivity;
import com.talnodex.waiqin.R;

/**
 * Logs out off the main thread (IM logout, services and session data). Back on the main thread
 * the wait dialog is closed; on success the login screen opens on a new task and the settings
 * page closes, otherwise (no network) a toast asks to check the network.
 */
final class LogoutThread extends Thread {
    final PersonalSettingActivity activity;

    LogoutThread(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.info("SelfInfoActivity", "to logout");
        final Context appCtx = activity.getApplicationContext();
        final boolean loggedOut = LogoutUtil.forceLogout(appCtx, false);
        Logger.info("SelfInfoActivity", "logout " + (loggedOut ? "success" : "failed"));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance(activity).dismissProgressDialog();
                if (loggedOut) {
                    Intent intent = new Intent(appCtx, LoginInputPasswordActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    appCtx.startActivity(intent);
                    activity.finish();
                } else {
                    Toast toast = Toast.makeText(activity, activity.getString(R.string.qingjianchawangluo),
                            Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                }
            }
        });
    }
}
