/*
 * When the Back key is pressed, dismisses the progress dialog of the detail activity.
 */
package com.talnodex.userdefined.daily;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener
{
    final DailyDetailActivity detailActivity;

    DialogBackKeyListener(DailyDetailActivity detailActivity)
    {
        this.detailActivity = detailActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Only the key-down half of the press acts, so one press dismisses once; returning false
        // leaves the event unconsumed for default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
        {
            detailActivity.progressDialog.dismiss();
        }
        return false;
    }
}
