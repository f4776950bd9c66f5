/*
 * Finishes NewsDetailActivity when the bound view is clicked. The click is handed to VdsAgent
 * before the activity closes.
 */
package com.talnodex.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class NewsDetailCloseListener implements View.OnClickListener {

    final NewsDetailActivity activity;

    NewsDetailCloseListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
