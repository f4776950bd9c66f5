/*
 * Click handler for the achievement screen that reports each click to VdsAgent. Only when the
 * clicked view is the activity's goBackView does it also log a "fh" event and finish the activity.
 */
package com.talnodex.userdefined.myachievement;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class AchievementCloseListener implements View.OnClickListener {

    final AchievementActivity activity;

     AchievementCloseListener(AchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == activity.goBackView) {//返回按钮
            UserTrack.trackClick("fh");
            activity.finish();
        }
    }
}
