/*
 * Forwards a dialog's cancel event to the comment fragment's presenter, passing the fragment's
 * current activity as the context for the cancel.
 */
package com.talnodex.comment.fragment;

import com.talnodex.exreport.widget.CancelCallback;

class CommentCancelListener implements CancelCallback {

    final CommentFragment fragment;

    CommentCancelListener(CommentFragment parent) {
        fragment = parent;
    }

    @Override
    public void onCancel() {
        fragment.presenter.cancel(fragment.getActivity());
    }
}
