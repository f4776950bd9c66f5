package com.talnodex.im.view;

import android.view.ViewTreeObserver;

/**
 * Re-checks the long-text entry before each draw of the input, when its line count is known.
 */
class ChatLongTextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final ChatActivity activity;

    ChatLongTextPreDrawListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.updateLongTextVisibility();
        return true;
    }
}
