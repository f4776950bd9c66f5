/*
 * Opens ShareActivity in card mode, carrying the activity's shareText under "im_card", then closes
 * the share dialog.
 */
package com.talnodex.userdefined.approve;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.ShareActivity;

class ShareCardClickListener implements View.OnClickListener {
    final ApprovesDetailActivity activity;

    ShareCardClickListener(ApprovesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(activity.activity, ShareActivity.class);
        intent.putExtra("start_mode", "start_mode_card");
        intent.putExtra("im_card", activity.shareText);
        activity.startActivity(intent);

        // The dialog is dismissed only after the share activity has been started.
        activity.shareDialog.dismiss();
    }
}
