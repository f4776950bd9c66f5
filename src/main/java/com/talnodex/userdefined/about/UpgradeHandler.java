/*
 * Main-thread message handler for AboutActivity. What 2 carries progress text in a "text" extra,
 * and MSG_BACKUP_SUCCESS shows the backup toast. Any other what value is treated as an upgrade
 * state code.
 */
package com.talnodex.userdefined.about;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class UpgradeHandler extends Handler {
    private final AboutActivity activity;

    UpgradeHandler(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                Bundle data = msg.getData();
                String text = data.getString("text");
                activity.showCheckingUpdate(text);
                break;
            case AboutActivity.MSG_BACKUP_SUCCESS:

                Toast toast = Toast.makeText(activity, StringResources.getString(R.string.kaobeishujuchenggong__), Toast.LENGTH_SHORT);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }

                break;
            default:
                // A state code only signals a change. The value itself is not used:
                // refreshUpgradeState re-reads the preference, and then the service is unbound.
                activity.refreshUpgradeState();
                activity.unbindUpgradeService();
                break;
        }

    }
}
