package com.talnodex.im.view;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The "@ me" / unread banner: jumps the list to the anchor message and hides the banner.
 */
class ChatBannerClickListener implements View.OnClickListener {
    private final ChatActivity activity;

    ChatBannerClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (activity.conversation != null && activity.anchorMessage != null && activity.messageAdapter != null) {
            int position = activity.conversation.getMessagePosition(activity.anchorMessage);
            activity.messageAdapter.seekTo(Math.max(position, 0));
        }
        activity.quickSkipContainer.setVisibility(View.GONE);
    }
}
