/*
 * Handler that refreshes the achievement grids by message code, running on the thread whose looper
 * it was created on.
 */
package com.talnodex.userdefined.myachievement;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class AchievementHandler extends Handler {

    final AchievementActivity activity;

    AchievementHandler(AchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Code 1 rebuilds the first grid and then the second one.
            case 1: {
                activity.loadAchievementGrid();
                activity.loadSecondGrid();
                Bundle bundle = msg.getData();
                if (bundle != null && bundle.containsKey("isSuccessGetServerData")) {
                    bundle.getBoolean("isSuccessGetServerData");
                }
                break;
            }
            // Code 2 rebuilds only the second grid; any other code is ignored.
            case 2: {
                activity.loadSecondGrid();
                break;
            }
            default: {
                break;
            }
        }
    }
}
