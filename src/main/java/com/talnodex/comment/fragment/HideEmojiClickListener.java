/*
 * Click handler that reports the click to VdsAgent and then sets the input fragment's emoji
 * container to GONE, so the panel takes no layout space.
 */
package com.talnodex.comment.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class HideEmojiClickListener implements View.OnClickListener {

    final InputFragment fragment;

    HideEmojiClickListener(InputFragment parent) {
        fragment = parent;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.mEmojiIconContainer.setVisibility(View.GONE);
    }
}
