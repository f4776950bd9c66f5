/*
 * Touch handler that closes every input aid of the chat screen at once: the soft keyboard, the
 * more-actions container, the emoji panel and the button container.
 */
package com.talnodex.im.view;

import android.view.MotionEvent;
import android.view.View;

class ChatHidePanelsTouchListener implements View.OnTouchListener {
    private final ChatActivity activity;

    ChatHidePanelsTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        activity.moreContainer.setVisibility(View.GONE);
        activity.isEmojiPanelOpen = false;
        activity.faceOperationPanel.setVisibility(View.GONE);
        activity.buttonContainer.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the view still gets its normal handling,
        // such as scrolling.
        return false;
    }
}
