package com.talnodex.userdefined.notice;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Dismisses the progress dialog when back is pressed.
 */
class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    final NoticeDetailActivity activity;

    BackKeyDismissListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.progressDialog.dismiss();
        }
        // Returning false lets the dialog's own back handling run as well.
        return false;
    }
}
