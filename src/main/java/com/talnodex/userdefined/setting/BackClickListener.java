/*
 * Handles taps on a back control: the VdsAgent hook and a "fh" click track are recorded first,
 * then the owning SystemStateActivity's doBack runs.
 */
package com.talnodex.userdefined.setting;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

/**
 * Keeps the activity passed in so that a tap can call back into it.
 */
class BackClickListener implements View.OnClickListener{
    final SystemStateActivity activity;

    BackClickListener(SystemStateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("fh");
        activity.doBack();
    }

}
