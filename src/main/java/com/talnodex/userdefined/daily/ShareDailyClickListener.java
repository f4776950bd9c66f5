/*
 * Opens ShareActivity to send the shareContent of the detail screen as a card, then closes the
 * share dialog.
 */
package com.talnodex.userdefined.daily;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.ShareActivity;

class ShareDailyClickListener implements View.OnClickListener
{
    final DailyDetailActivity detailActivity;

    ShareDailyClickListener(DailyDetailActivity detailActivity)
    {
        this.detailActivity = detailActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        Intent sendIntent = new Intent(detailActivity, ShareActivity.class);
        // The extras set card start mode, a flag to hide the other-company group, and the content
        // under the im_card key.
        sendIntent.putExtra("start_mode", "start_mode_card");
        sendIntent.putExtra("shareactivity_hide_othercompany_group", true);
        sendIntent.putExtra("im_card", detailActivity.shareContent);
        detailActivity.startActivity(sendIntent);
        // startActivity returns at once, so the dialog closes while the share screen opens.
        detailActivity.shareDialog.dismiss();
    }
}
