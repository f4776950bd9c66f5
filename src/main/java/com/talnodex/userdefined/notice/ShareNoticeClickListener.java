package com.talnodex.userdefined.notice;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.ShareActivity;

/**
 * Shares the notice as a card through the share screen, then closes the action dialog.
 */
class ShareNoticeClickListener implements View.OnClickListener {

    final NoticeDetailActivity activity;

    ShareNoticeClickListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v){
        VdsAgent.onClick(this, v);
        // 分享通知
        Intent intent = new Intent(activity, ShareActivity.class);
        // Card mode makes the share screen read its content from the "im_card" extra.
        intent.putExtra("start_mode", "start_mode_card");
        intent.putExtra("im_card", activity.buildShareJson());
        activity.startActivity(intent);
        activity.actionDialog.dismiss();
    }
}
