/*
 * Opens the contact page for a comment's author. The login id comes from the adapter's member
 * lookup, and openContact skips an empty id.
 */
package com.talnodex.comment.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.db.entity.Comment;

class AvatarClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final Comment comment;

    AvatarClickListener(CommentListAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.openContact(adapter.getLoginId(comment));
    }
}
