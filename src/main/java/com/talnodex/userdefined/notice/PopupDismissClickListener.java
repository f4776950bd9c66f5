package com.talnodex.userdefined.notice;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Closes the action dialog without doing anything else.
 */
class PopupDismissClickListener implements View.OnClickListener {

    final NoticeDetailActivity activity;

    PopupDismissClickListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v){
        VdsAgent.onClick(this, v);
        activity.actionDialog.dismiss();
    }
}
