/*
 * Watches key presses while a sync dialog is open. Back asks MoreFragment's syncHandler to cancel
 * the sync, with code 4641, and closes the dialog.
 */
package com.talnodex.userdefined.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class SyncCancelKeyListener implements DialogInterface.OnKeyListener {

    final MoreFragment fragment;

    final Dialog dialog;

    SyncCancelKeyListener(MoreFragment fragment, Dialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Every key other than back returns true, so the dialog consumes it. Back returns false
        // after the dialog has been dismissed.
        boolean consume = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            fragment.syncHandler.sendEmptyMessage(4641);
            this.dialog.dismiss();
            consume = false;
        }
        return consume;
    }
}
