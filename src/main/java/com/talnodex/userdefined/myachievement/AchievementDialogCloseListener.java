/*
 * Click handler for the achievement dialog: every click is reported to VdsAgent, logged as a "gb"
 * user-track event, and then closes the dialog through the activity's closeDialog.
 */
package com.talnodex.userdefined.myachievement;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class AchievementDialogCloseListener implements View.OnClickListener {

    final AchievementDialogActivity activity;

    AchievementDialogCloseListener(AchievementDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("gb");
        activity.closeDialog();
    }
}
