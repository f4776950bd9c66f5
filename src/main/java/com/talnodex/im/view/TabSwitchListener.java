/*
 * Click handler for the built-in emoji tab that marks it selected in gray and the user-emoji tab
 * unselected in white. It shows faceContainer and hides userFaceContainer, so only one emoji grid
 * is visible.
 */
package com.talnodex.im.view;

import android.graphics.Color;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TabSwitchListener implements View.OnClickListener {
    private final ChatActivity activity;

    TabSwitchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.emojiTab.setBackgroundColor(Color.parseColor("#e6ebea"));
        activity.userEmojiTab.setBackgroundColor(Color.parseColor("#ffffff"));
        activity.faceContainer.setVisibility(View.VISIBLE);
        activity.userFaceContainer.setVisibility(View.GONE);
    }
}
