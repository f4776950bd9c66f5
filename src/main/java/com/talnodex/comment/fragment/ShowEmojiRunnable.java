/*
 * Deferred task that makes the input fragment's emoji container visible, reaching the fragment
 * through the listener that posted it.
 */
package com.talnodex.comment.fragment;

import android.view.View;

class ShowEmojiRunnable implements Runnable {

    final ShowEmojiClickListener parent;

    ShowEmojiRunnable(ShowEmojiClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.mEmojiIconContainer.setVisibility(View.VISIBLE);
    }
}
