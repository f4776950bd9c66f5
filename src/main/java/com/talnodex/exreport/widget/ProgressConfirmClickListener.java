/*
 * Default confirm handler for the custom pager dialog, used when no clickListener is given. It
 * passes the click to the GrowingIO agent, dismisses the manager's dialog, and records a close
 * event.
 */
package com.talnodex.exreport.widget;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

class ProgressConfirmClickListener implements View.OnClickListener {
    final DialogManager dialogHelper;

    ProgressConfirmClickListener(DialogManager dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.dialogHelper.dismissProgressDialog();
        // The event is recorded regardless of whether the dismiss actually closed a dialog.
        UserTrack.trackDialogClose(StringResources.getString(R.string.zidingyijinduduihuakuang));
    }
}
