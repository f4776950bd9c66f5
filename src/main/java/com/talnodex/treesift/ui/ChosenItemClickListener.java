/*
 * Handles a tap on a chosen item's name. It reports the tap to VdsAgent, then forwards the row's
 * view, the bound position and the item to the adapter's itemListener.
 */
package com.talnodex.treesift.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.widget.popMenu.item.PopMenuItem;

class ChosenItemClickListener implements View.OnClickListener {
  final ChosenItemAdapter adapter;
  final RecyclerView.ViewHolder holder;
  final int position;
  final PopMenuItem item;

  ChosenItemClickListener(ChosenItemAdapter adapter, RecyclerView.ViewHolder holder, int position, PopMenuItem item) {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
    this.item = item;
  }

  @Override
  @Instrumented
        public void onClick(View v) {
          VdsAgent.onClick(this, v);
            // The listener is read when the tap happens, not when the row was bound, so a null
            // listener only skips the callback.
            if (adapter.itemListener != null) {
                adapter.itemListener.onItemClick(holder.itemView, position, item);
            }
        }
}
