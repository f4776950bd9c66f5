/*
 * Closes the template dialog of the daily screen when its cancel view is tapped, reaching the
 * dialog through the pager adapter's activity.
 */
package com.talnodex.userdefined.daily;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelClickListener implements View.OnClickListener
{
    final TemplatePagerAdapter pagerAdapter;

    CancelClickListener(TemplatePagerAdapter pagerAdapter)
    {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        // The dialog is read from the activity when the click arrives, not captured when the
        // listener is bound.
        pagerAdapter.dailyActivity.createDialog.dismiss();
    }
}
