/*
 * Click handler that logs a "fx" user-track event and shares the text in content through
 * DensityUtil2.share, leaving the other share arguments empty.
 */
package com.talnodex.userdefined.myachievement;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.DensityUtil2;

class ShareClickListener implements View.OnClickListener {

    final AchievementDialogActivity activity;

    final StringBuilder content;

    ShareClickListener(AchievementDialogActivity activity, StringBuilder content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("fx");

        // content is read at click time, so text appended to the builder after construction is
        // included.
        DensityUtil2.share(activity.context, "", "", content.toString(), "",
                "", "", "", "");
    }
}
