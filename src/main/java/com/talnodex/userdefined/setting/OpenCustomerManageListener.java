/*
 * Opens WorkCustomerManageActivity from EntSettingActivity on a tap, after the VdsAgent click hook
 * has run. It uses an explicit intent with no extras.
 */
package com.talnodex.userdefined.setting;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.work.ui.activity.WorkCustomerManageActivity;

class OpenCustomerManageListener implements View.OnClickListener{
	final EntSettingActivity activity;

    OpenCustomerManageListener(EntSettingActivity activity)
    {
        this.activity = activity;
    }
	@Override
	@Instrumented
	public void onClick(View v) 
	{
		VdsAgent.onClick(this, v);
		Intent intent = new Intent(activity, WorkCustomerManageActivity.class);
		activity.startActivity(intent);
	}

}
