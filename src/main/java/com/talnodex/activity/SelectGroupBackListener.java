/*
 * Back button handler for SelectGroupActivity. It reports the click to the analytics agent, closes
 * the activity and then records a user-track click; the event is logged after finish is called.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class SelectGroupBackListener implements View.OnClickListener{
    final SelectGroupActivity activity;

    SelectGroupBackListener(SelectGroupActivity activity){
        this.activity = activity;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
        UserTrack.trackClick("fh");
    }
}
