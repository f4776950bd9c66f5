/*
 * Key listener for the progress dialog shown while UserDetailEditActivity saves. Back dismisses
 * the dialog and posts a message to the activity's handler; every other key is swallowed.
 */
package com.talnodex.usercenter.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final UserDetailEditActivity activity;
    final Dialog dialog;

    DialogKeyListener(UserDetailEditActivity userDetailEditActivity, Dialog dialog) {
        activity= userDetailEditActivity;
        this.dialog = dialog;

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        boolean ok = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The handler has no case for 417800, so this message only dismisses the progress
            // dialog again, and the save request keeps running.
            activity.handler
                    .sendEmptyMessage(417800);
            this.dialog.dismiss();
            ok = false;
        }
        // Returns true for non-back keys, which consumes them, and false for back, after the
        // dialog has already been dismissed here.
        return ok;
    }
}
