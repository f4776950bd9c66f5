/*
 * Handles a tap on a grid cell: it reads the item the adapter tagged onto the cell, passes it to
 * the activity's handleOperation and then closes the activity.
 */
package com.talnodex.quickoperation.view.impl;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.quickoperation.model.QuickOperationItem;
import com.talnodex.waiqin.R;

/**
 * 快捷操作菜单项点击。
 */
class ItemClickListener implements View.OnClickListener {

    final QuickOperationActivity activity;

    ItemClickListener(QuickOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        QuickOperationItem item = (QuickOperationItem) v.getTag(R.id.data);
        activity.handleOperation(item);
        // This runs even when the tag is null, which handleOperation ignores, so the panel still
        // closes.
        activity.finish();
    }
}
