/*
 * Turns presenter load callbacks into messages on CommentFragment's handler, using the what codes
 * that handleMessage switches on. Cached and network results carry the total in arg1, the page
 * size in arg2 and the list in obj. An error carries only the fail code.
 */
package com.talnodex.comment.fragment;

import android.os.Message;

import com.talnodex.comment.list.CommentPageCallback;
import com.talnodex.db.entity.Comment;

import java.util.List;

class CommentLoadAdapter implements CommentPageCallback {

    final CommentFragment host;

    CommentLoadAdapter(CommentFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onCachedLoaded(int totalSize, List<Comment> list) {
        // The list must not be null, since its size fills arg2.
        Message message = host.handler.obtainMessage(CommentFragment.MSG_LOAD_SUCCESS, totalSize, list.size(), list);
        host.handler.sendMessage(message);
    }

    @Override
    public void onLoaded(int totalSize, List<Comment> list) {
        Message message = host.handler.obtainMessage(CommentFragment.MSG_LOAD_FROM_NET, totalSize, list.size(), list);
        host.handler.sendMessage(message);
    }

    @Override
    public void onError() {
        Message message = host.handler.obtainMessage(CommentFragment.MSG_LOAD_FAIL);
        host.handler.sendMessage(message);
    }
}
