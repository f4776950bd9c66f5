/*
 * Opens the emoji panel. It hides the soft keyboard first, then posts the reveal to the emoji
 * image view's queue so that it runs after this click handler returns.
 */
package com.talnodex.comment.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ShowEmojiClickListener implements View.OnClickListener {

    final InputFragment fragment;

    ShowEmojiClickListener(InputFragment parent) {
        fragment = parent;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.hideKeyboard();
        fragment.mEmojiImageView.post(new ShowEmojiRunnable(this));
    }
}
