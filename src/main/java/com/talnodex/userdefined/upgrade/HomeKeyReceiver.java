/*
 * Hides the upgrade tips when the system closes dialogs because the Home or recent-apps key was
 * pressed. UpgradeHandler registers this receiver for ACTION_CLOSE_SYSTEM_DIALOGS in its
 * constructor and unregisters it in hideUpdateTips. The receiver uses that handler's context and
 * tag.
 */
package com.talnodex.userdefined.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnodex.log.Logger;

class HomeKeyReceiver extends BroadcastReceiver {
    String reasonKey = "reason";
    String homeKeyValue = "homekey";
    String recentAppsValue = "recentapps";
    final UpgradeHandler handler;

    HomeKeyReceiver(UpgradeHandler handler) {
        this.handler=handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(reasonKey);
            if (TextUtils.equals(reason, homeKeyValue)) {
                // It reacts only while the stored upgrade state is 1, which is the state in which
                // showUpdateTips displays the window; other reasons and other states are ignored.
                if (UpgradeService.getUpgradeState(handler.context) == 1) {
                    Logger.info(handler.tag, "FloatView short Home Key");
                    handler.cancelTips();
                }
            } else if (TextUtils.equals(reason, recentAppsValue)) {
                if (UpgradeService.getUpgradeState(handler.context) == 1) {
                    Logger.info(handler.tag, "FloatView long Home Key");
                    handler.cancelTips();
                }
            }
        }
    }
}
