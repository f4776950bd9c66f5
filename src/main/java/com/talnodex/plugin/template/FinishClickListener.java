/*
 * Click handler that reports the click to VdsAgent and then finishes the select-template screen it
 * was built for.
 */
package com.talnodex.plugin.template;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class FinishClickListener implements View.OnClickListener {
  final SelectTemplateActivity activity;

  FinishClickListener(SelectTemplateActivity activity) {
    this.activity = activity;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    activity.finish();
  }
}
