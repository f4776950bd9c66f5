/*
 * Opens the template management page on a tap. The URL comes from ApiConfig.templateIndexUrl and
 * is handed to PluginManager.openUrl, with EntSettingActivity as the context.
 */
package com.talnodex.userdefined.setting;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.config.ApiConfig;
import com.talnodex.plugin.PluginManager;

class OpenTemplateManageListener implements View.OnClickListener {

	final EntSettingActivity activity;

    OpenTemplateManageListener(EntSettingActivity activity)
    {
        this.activity = activity;
    }

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		String templateUrl = ApiConfig.templateIndexUrl();
		PluginManager.openUrl(activity, templateUrl);
	}

}
