/*
 * Back button handler for the follow-detail screen that passes the click to VdsAgent and then
 * finishes the activity.
 */
package com.talnodex.customernew.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/*返回按钮的点击事件*/
class CustomerFollowDetailBackClickListener implements View.OnClickListener {
    final CustomerFollowDetailActivity activity;

    CustomerFollowDetailBackClickListener(CustomerFollowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
