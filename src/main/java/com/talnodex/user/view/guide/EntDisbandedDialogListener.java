/*
 * Closes the activity held by JoinEntCallback when the user confirms the one-button dialog shown
 * from onFailure.
 */
package com.talnodex.user.view.guide;

import com.talnodex.user.avatar.ButtonCallback;

class EntDisbandedDialogListener implements ButtonCallback {
    final JoinEntCallback callback;

    EntDisbandedDialogListener(JoinEntCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        callback.activity.finish();
    }
}
