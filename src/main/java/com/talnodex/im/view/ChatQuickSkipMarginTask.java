package com.talnodex.im.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Moves the quick-skip banner below the group notice bar so the two do not overlap.
 */
class ChatQuickSkipMarginTask implements Runnable {
    private final ChatActivity activity;

    ChatQuickSkipMarginTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = activity.quickSkipContainer.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            int top = activity.groupNoticeLayout.getVisibility() == View.VISIBLE
                    ? activity.groupNoticeLayout.getLayoutParams().height : 0;
            ((ViewGroup.MarginLayoutParams) params).topMargin = Math.max(top, 0);
            activity.quickSkipContainer.setLayoutParams(params);
        }
    }
}
