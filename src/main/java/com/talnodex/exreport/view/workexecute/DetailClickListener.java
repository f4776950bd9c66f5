/*
 * Forwards a tap on one card's detail area to the adapter's ItemClickCallback with that card's
 * item. The tap is first reported to the analytics agent and logged as a user-track event.
 */
package com.talnodex.exreport.view.workexecute;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.logutil.usertrack.UserTrack;

class DetailClickListener implements View.OnClickListener {

    final WorkExecuteAdapter adapter;
    final WorkExecuteInfo item;

    DetailClickListener(WorkExecuteAdapter adapter, WorkExecuteInfo item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The callback is read when the tap happens, not when the row is bound. With no callback
        // set, the tap is only reported to the agent.
        if(null != adapter.listener){
            UserTrack.trackClick("ryxq");
            adapter.listener.onDetailClick(item);
        }
    }

}
