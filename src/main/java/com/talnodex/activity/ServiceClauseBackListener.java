/*
 * Back button handler for ServiceClauseActivity. It reports the click to the analytics agent,
 * records a user-track click, then closes the activity.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class ServiceClauseBackListener implements View.OnClickListener {

    final ServiceClauseActivity activity;

    ServiceClauseBackListener(ServiceClauseActivity activity){
        this.activity = activity;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackClick("fh");
        activity.finish();
    }
}
