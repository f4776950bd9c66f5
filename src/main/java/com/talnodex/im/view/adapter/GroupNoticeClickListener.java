package com.talnodex.im.view.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMMessage;
import com.talnodex.im.view.activity.IMGroupNoticeDetailActivity;
import com.talnodex.user.entity.GroupNotice;

/**
 * Tap on a group-notice message: opens the notice (kept as JSON in the message's "notice"
 * attribute) in IMGroupNoticeDetailActivity; a message without a readable notice does nothing.
 */
class GroupNoticeClickListener implements View.OnClickListener {

    final ChatAdapter chat;
    final EMMessage message;

    GroupNoticeClickListener(ChatAdapter chat, EMMessage message) {
        this.chat = chat;
        this.message = message;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        String json = message.getStringAttribute("notice", "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        GroupNotice notice = GroupNotice.fromJson(json);
        if (notice == null) {
            return;
        }
        Intent intent = new Intent(chat.activity, IMGroupNoticeDetailActivity.class);
        intent.putExtra("groupCode", message.getTo());
        intent.putExtra("notice", notice);
        chat.activity.startActivity(intent);
    }
}
