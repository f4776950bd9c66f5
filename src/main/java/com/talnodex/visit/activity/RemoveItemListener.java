/*
 * Click handler for the remove icon of one ExecutorAdapter row; it keeps the row's position from
 * bind time and forwards it to the activity's onMenuItemClick with a null menu.
 */
package com.talnodex.visit.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RemoveItemListener implements android.view.View.OnClickListener {
    final ExecutorAdapter adapter;

    final int position;

    RemoveItemListener(ExecutorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Same as the row's swipe delete button (menu index 0).
        adapter.activity.onMenuItemClick(position, null, 0);
    }
}
