/*
 * Closes the activity held by JoinEntCallback when the user confirms the dialog shown from
 * onNotFound.
 */
package com.talnodex.user.view.guide;

import com.talnodex.user.avatar.ButtonCallback;

class EntNotExistDialogListener implements ButtonCallback {

    final JoinEntCallback callback;

    EntNotExistDialogListener(JoinEntCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        callback.activity.finish();
    }
}
