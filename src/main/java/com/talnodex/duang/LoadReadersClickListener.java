/*
 * Turns a click on its view into the activity's loadReaders call, first passing the click and view
 * to VdsAgent.onClick.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LoadReadersClickListener implements View.OnClickListener {
    final DuangDetailActivity activity;

    LoadReadersClickListener(DuangDetailActivity activitysPointer) {
        this.activity = activitysPointer;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.loadReaders();
    }
}
