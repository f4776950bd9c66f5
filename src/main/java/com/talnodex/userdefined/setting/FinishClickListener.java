/*
 * Closes the owning EntSettingActivity when its view is tapped, after the VdsAgent click hook has
 * run.
 */
package com.talnodex.userdefined.setting;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FinishClickListener implements View.OnClickListener{
	final EntSettingActivity activity;

    FinishClickListener(EntSettingActivity activity)
    {
        this.activity = activity;
    }

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		activity.finish();
	}
}
