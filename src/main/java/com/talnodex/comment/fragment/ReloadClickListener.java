/*
 * Handles a tap on the load-previous link. The cancelable wait dialog is shown first so it covers
 * the request, then CommentFragment.reloadComments asks the presenter to refresh.
 */
package com.talnodex.comment.fragment;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class ReloadClickListener implements View.OnClickListener {
    final CommentFragment fragment;

    ReloadClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        fragment.showLoading(fragment.getString(R.string.please_wait));
        fragment.reloadComments();
    }
}
