/*
 * Row-level click handler for DirectLeaderAdapter. After reporting the click to VdsAgent, it asks
 * the activity, reached through the adapter, to open employee info for the SiftItem captured at
 * bind time.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.treesift.presenter.SiftItem;

class DirectLeaderDetailClickListener implements View.OnClickListener {
  final DirectLeaderAdapter adapter;
  final SiftItem item;

  DirectLeaderDetailClickListener(DirectLeaderAdapter adapter, SiftItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  @Instrumented
        public void onClick(View view) {
          VdsAgent.onClick(this, view);
          adapter.activity.openEmployeeInfo(item);
        }
}
