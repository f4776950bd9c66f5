/*
 * Listens for the UpgradeService upgrade broadcast and, when its state extra names the
 * install-update step, asks UpgradeHandler to show the upgrade tips window. The handler is passed
 * in at construction; if it is null the event is only logged.
 */
package com.talnodex.userdefined.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnodex.log.Logger;

public class UpgradeBrocastReceiver extends BroadcastReceiver {
    private  String tag="UpgradeBrocastReceiver";
    private  UpgradeHandler handler=null;
    public UpgradeBrocastReceiver(UpgradeHandler handler) {
        super();
        this.handler=handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            String upgradeState = (String) intent.getCharSequenceExtra(UpgradeService.ACTION_UPGRADE_STATE_KEY);
            // Both checks must pass: broadcasts with another action or no state extra are ignored,
            // and only ACTION_TO_INSTALL_UPDATE triggers the tips.
            if (action.equals(UpgradeService.ACTION_UPGRADE)
                    && !TextUtils.isEmpty(upgradeState)) {
                if (upgradeState.equals(UpgradeService.ACTION_TO_INSTALL_UPDATE)) {
                    Logger.info(tag,"UpgradeBrocastReceiver action=ACTION_TO_INSTALL_UPDATE");
                    if(handler!=null) {
                        handler.showUpdateTips();
                    }else{
                        Logger.info(tag,"mHandler is null");
                    }
                }
            }
        }
    }
}
