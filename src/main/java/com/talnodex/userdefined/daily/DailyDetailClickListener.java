/*
 * Dismisses the share dialog of DailyDetailActivity when its bound view is clicked, after passing
 * the click to VdsAgent; the dialog field is read at click time.
 */
package com.talnodex.userdefined.daily;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DailyDetailClickListener implements View.OnClickListener
{

    final DailyDetailActivity detailActivity;

    DailyDetailClickListener(DailyDetailActivity detailActivity)
    {
        this.detailActivity = detailActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        detailActivity.shareDialog.dismiss();
    }
}
