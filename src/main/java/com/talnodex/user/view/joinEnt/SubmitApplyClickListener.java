/*
 * Click listener that sends the user from ApplyStatusActivity to the join-enterprise application
 * page with the current entCode, extraInfo and mobile. It then finishes the status screen, so that
 * screen is no longer on the back stack.
 */
package com.talnodex.user.view.joinEnt;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.user.navigation.UserPageNavigator;

class SubmitApplyClickListener implements View.OnClickListener {

    final ApplyStatusActivity activity;

    SubmitApplyClickListener(ApplyStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserPageNavigator.openApplyJoinEnt(activity.activity, activity.entCode, activity.extraInfo, activity.mobile);
        activity.finish();
    }
}
