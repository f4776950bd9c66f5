/*
 * Click handler for the darl image in a DirectLeaderAdapter row. It reports the click to VdsAgent,
 * then asks the activity, reached through the adapter, to dial the SiftItem captured at bind time.
 */
package com.talnodex.treesift.ui;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.treesift.presenter.SiftItem;

class DirectLeaderItemClickListener implements View.OnClickListener {
  final DirectLeaderAdapter adapter;
  final SiftItem item;

  DirectLeaderItemClickListener(DirectLeaderAdapter adapter, SiftItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  @Instrumented
        public void onClick(View v) {
          VdsAgent.onClick(this, v);
          
          adapter.activity.dialEmployee(item);
        }
}
