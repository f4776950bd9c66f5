/*
 * Dismisses the activity's create dialog on click, after passing the click to VdsAgent; the dialog
 * is looked up from the activity when the click arrives.
 */
package com.talnodex.userdefined.daily;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DailyActivityClickListener implements View.OnClickListener
{
    final DailyActivity dailyActivity;

    DailyActivityClickListener(DailyActivity dailyActivity)
    {
        this.dailyActivity = dailyActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        dailyActivity.createDialog.dismiss();
    }
}
