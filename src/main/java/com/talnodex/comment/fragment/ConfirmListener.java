/*
 * Dialog confirm callback that holds the comment fragment and a boolean flag set at construction;
 * onConfirm only tests that flag.
 */
package com.talnodex.comment.fragment;

import com.talnodex.exreport.widget.DialogCallback;

class ConfirmListener implements DialogCallback {

    final CommentFragment fragment;
    final boolean flag;

    ConfirmListener(CommentFragment parent, boolean object) {
        fragment = parent;
        flag = object;
    }

    @Override
    public void onConfirm() {
        if (flag) {
        }
    }
}
