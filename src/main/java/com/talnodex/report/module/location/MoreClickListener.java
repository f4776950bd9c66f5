/*
 * Forwards a tap on the list's more label to the adapter's callback. The callback is read at click
 * time, so one set after binding still takes effect. When none is set, the click is neither
 * tracked nor forwarded.
 */
package com.talnodex.report.module.location;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class MoreClickListener implements View.OnClickListener {     final LocationFenceListAdapter adapter;
    MoreClickListener(LocationFenceListAdapter host){
        this.adapter = host;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        if(this.adapter.callback != null) {
            UserTrack.trackClick("ckgd");
            this.adapter.callback.onMoreClick();
        }
    }
}
