/*
 * Click listener for the dialog activity whose only action is reporting the click to VdsAgent, so
 * a tap on its view does nothing else.
 */
package com.talnodex.userdefined.myachievement;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class NoOpClickListener implements View.OnClickListener {

    final AchievementDialogActivity activity;

    NoOpClickListener(AchievementDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }
}
