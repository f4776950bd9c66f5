/*
 * Opens ProductServeActivity from EntSettingActivity on a tap. It builds an explicit intent
 * through setClass, with no extras, after the VdsAgent click hook has run.
 */
package com.talnodex.userdefined.setting;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.product.activity.ProductServeActivity;

class OpenProductServeListener implements View.OnClickListener{
	final EntSettingActivity activity;

    OpenProductServeListener(EntSettingActivity activity)
    {
        this.activity = activity;
    }
	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		Intent intent = new Intent();
		intent.setClass(activity, ProductServeActivity.class);
		activity.startActivity(intent);
	}
}
