/*
 * Handles a tap on a listed comment by making it the reply target of the next comment sent.
 */
package com.talnodex.comment.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.Comment;
import com.talnodex.waiqin.R;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final CommentFragment fragment;

    ReplyItemClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);

        Comment comment = fragment.adapter.getComment(position);
        fragment.replyTarget = comment;

        // The input opens with a "reply" hint, and the tapped row becomes the scroll target, only
        // for someone else's comment. Tapping one's own comment still sets replyTarget but shows
        // nothing.
        if (!UserInfo.getUserInfo().getEmpCode().equals(comment.getEmpCode())) {
            fragment.showInput(fragment.getString(R.string.reply) + comment.getName());
            fragment.setScrollTarget(view);
        }
    }
}
