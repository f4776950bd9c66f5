/*
 * Handles a tap on the comment camera icon. It drops any reply target, opens the input with the
 * plain prompt hint and marks the fragment root as the view to scroll into place at the next
 * layout.
 */
package com.talnodex.comment.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class ClearReplyClickListener implements View.OnClickListener {
    final CommentFragment fragment;

    ClearReplyClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        // With replyTarget null, onReload leaves the reply fields empty, so the next comment is
        // top-level.
        fragment.replyTarget = null;
        fragment.showInput(fragment.getString(R.string.please_input));
        fragment.setScrollTarget(fragment.rootView);
    }
}
