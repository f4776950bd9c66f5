/*
 * Closes the AddSchedulePopWindow it was built with whenever the view it is attached to is
 * clicked, after passing the click to VdsAgent.
 */
package com.talnodex.widget.popMenu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DismissClickListener implements View.OnClickListener{
    final AddSchedulePopWindow host;

    DismissClickListener(AddSchedulePopWindow host){
        this.host=host;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        host.dismiss();
    }
}
