package com.talnodex.userdefined.notice;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Shows progress, sends the read confirmation for this notice, then closes the action dialog.
 */
class NoticeConfirmClickListener implements View.OnClickListener {

    final NoticeDetailActivity activity;

    NoticeConfirmClickListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v){
        VdsAgent.onClick(this, v);
        // The progress dialog appears before the request starts, so it covers the whole call.
        activity.showProgressDialog();
        activity.presenter.deleteRemote(activity.notice.noticeId);
        activity.actionDialog.dismiss();
    }
}
