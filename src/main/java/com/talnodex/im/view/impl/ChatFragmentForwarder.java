package com.talnodex.im.view.impl;

import com.talnodex.im.model.TopSortListener;

/**
 * Hears the end of the top-sort fetch that a {@link ChatInitTask} started and has the fragment
 * reload its conversation list (on its handler) with the pinned order just fetched.
 */
class ChatFragmentForwarder implements TopSortListener {
    final ChatInitTask task;

    ChatFragmentForwarder(ChatInitTask task) {
        this.task = task;
    }

    @Override
    public void onComplete() {
        IMChatFragment fragment = this.task.fragment;
        if (fragment.isUIValid()) {
            fragment.handler.post(new ChatLoadTask(fragment));
        }
    }
}
