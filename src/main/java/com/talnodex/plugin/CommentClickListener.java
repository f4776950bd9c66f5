/*
 * Click listener for CommentActivity that reports each click to VdsAgent.onClick and takes no
 * other action on the view or the activity.
 */
package com.talnodex.plugin;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CommentClickListener implements View.OnClickListener {
    final CommentActivity activity;

    CommentClickListener(CommentActivity commentActivity) {
        this.activity = commentActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
    }
}
