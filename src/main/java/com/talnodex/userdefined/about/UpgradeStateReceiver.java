/*
 * Reacts to UpgradeService.ACTION_UPGRADE broadcasts. A non-empty state extra makes AboutActivity
 * refresh the upgrade row, and the downloading state also binds the service so progress reaches
 * the activity.
 */
package com.talnodex.userdefined.about;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnodex.log.Logger;
import com.talnodex.userdefined.upgrade.UpgradeService;

class UpgradeStateReceiver extends BroadcastReceiver {
    private final AboutActivity activity;

    UpgradeStateReceiver(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            String stateText = (String) intent.getCharSequenceExtra(UpgradeService.ACTION_UPGRADE_STATE_KEY);
            // Broadcasts without the state extra, or with an empty one, are ignored.
            if (action.equals(UpgradeService.ACTION_UPGRADE) && !TextUtils.isEmpty(stateText)) {
                Logger.info("AboutActivity", "UBroadcastReceiver state=" + stateText);
                if (stateText.equals(UpgradeService.ACTION_DOWNLOADING_UPDATE)) {
                    activity.bindUpgradeService();
                }
                // The row is redrawn from the stored preference, not from stateText.
                activity.refreshUpgradeState();
            }
        }
    }
}
