package com.talnodex.im.view;

import android.support.v4.view.ViewPager;

/**
 * Moves the enabled dot under the user emoji pager to the selected page.
 */
class ChatUserEmojiPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ChatActivity activity;

    ChatUserEmojiPageChangeListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.userPoints.getChildAt(activity.currentUserPage).setEnabled(false);
        activity.userPoints.getChildAt(position).setEnabled(true);
        activity.currentUserPage = position;
    }
}
