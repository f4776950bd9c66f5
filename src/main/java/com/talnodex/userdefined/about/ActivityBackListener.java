/*
 * Handles the title bar's back button in AboutActivity by passing the tap on to the activity's
 * doBack.
 */
package com.talnodex.userdefined.about;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ActivityBackListener implements View.OnClickListener {
    final AboutActivity activity;

    ActivityBackListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.doBack();

    }
}
