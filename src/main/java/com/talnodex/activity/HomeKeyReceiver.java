/*
 * Listens for the close-system-dialogs broadcast and hides the achievement window when the
 * broadcast's reason extra equals homeKeyValue or recentAppValue. Any other reason, and any other
 * action, is ignored.
 */
package com.talnodex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talnodex.userdefined.myachievement.AchievementHelper;

class HomeKeyReceiver extends BroadcastReceiver {

    final MainFragmentActivity activity;

    String reasonExtra = "reason";

    String homeKeyValue = "homekey";
    String recentAppValue = "recentap";

    HomeKeyReceiver(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(reasonExtra);
            // TextUtils.equals accepts a null reason and returns false for it, so a broadcast
            // without the extra falls through both branches.
            if (TextUtils.equals(reason, homeKeyValue)) {
                AchievementHelper.hideWindow();
            } else if (TextUtils.equals(reason, recentAppValue)) {
                AchievementHelper.hideWindow();
            }
        }

    }

}
