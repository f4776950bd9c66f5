package com.talnodex.im.view;

import android.graphics.Color;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Switches the emoji panel to the user's chosen (enterprise) emoji tab.
 */
class ChatUserEmojiTabClickListener implements View.OnClickListener {
    private final ChatActivity activity;

    ChatUserEmojiTabClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Mirror of TabSwitchListener: this tab gets the grey background and its container shows.
        activity.userEmojiTab.setBackgroundColor(Color.parseColor("#e6ebea"));
        activity.emojiTab.setBackgroundColor(Color.parseColor("#ffffff"));
        activity.userFaceContainer.setVisibility(View.VISIBLE);
        activity.faceContainer.setVisibility(View.GONE);
    }
}
