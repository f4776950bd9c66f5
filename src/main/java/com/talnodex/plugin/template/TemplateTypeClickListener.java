/*
 * Click handler for the add-template button. After reporting to VdsAgent, it uses PluginManager to
 * open the template URL that ApiConfig builds for the activity's templateType.
 */
package com.talnodex.plugin.template;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.config.ApiConfig;
import com.talnodex.plugin.PluginManager;

class TemplateTypeClickListener implements View.OnClickListener {
  final SelectTemplateActivity activity;

  TemplateTypeClickListener(SelectTemplateActivity activity) {
    this.activity = activity;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    PluginManager.openUrl(activity, ApiConfig.getSelectTemplateUrl(activity.templateType));
  }
}
