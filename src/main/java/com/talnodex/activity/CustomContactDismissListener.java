/*
 * Closes the activity's permission dialog when the bound view is tapped. VdsAgent records the
 * click first; nothing else on the activity is touched.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CustomContactDismissListener implements View.OnClickListener {
    final CustomContactDetailActivity activity;

    CustomContactDismissListener(CustomContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.permissionDialog.dismiss();
    }
}
