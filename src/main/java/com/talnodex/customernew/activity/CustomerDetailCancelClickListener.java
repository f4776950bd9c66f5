/*
 * Cancel handler for the work-state popup that logs a tracked view event with the cancel label,
 * then dismisses the activity's popup and clears its reference.
 */
package com.talnodex.customernew.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

/*工作状态取消按钮*/
class CustomerDetailCancelClickListener implements View.OnClickListener {
    final CustomerDetailActivity activity;

    CustomerDetailCancelClickListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserTrack.trackView(v, StringResources.getString(R.string.quxiao));
        // The popup may already be gone. Setting the field to null after dismissing sends a later
        // click into this early return rather than a second dismiss.
        if (activity.workPopup == null)
            return;
        activity.workPopup.dismiss();
        activity.workPopup = null;
    }
}
