/*
 * Cancel button handler for the custom pager dialog. After passing the click to the GrowingIO
 * agent, it dismisses the manager's dialog and records a close event.
 */
package com.talnodex.exreport.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

class ProgressCancelClickListener implements View.OnClickListener {
    final DialogManager dialogHelper;

    ProgressCancelClickListener(DialogManager dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.dialogHelper.dismissProgressDialog();
        // The close event is recorded even when dismissProgressDialog did nothing because no
        // dialog was showing or the context was already cleared.
        UserTrack.trackDialogClose(StringResources.getString(R.string.zidingyijinduduihuakuang));
    }
}
