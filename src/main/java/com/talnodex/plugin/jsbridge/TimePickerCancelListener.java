/*
 * When the time picker dialog is cancelled, this rejects the pending JavaScript call on its
 * handler with "ERROR_USER_CANCELLED".
 */
package com.talnodex.plugin.jsbridge;

import android.content.DialogInterface;

class TimePickerCancelListener implements DialogInterface.OnCancelListener {

    final TimePickerHandler handler;

    TimePickerCancelListener(TimePickerHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        handler.reject("ERROR_USER_CANCELLED");
    }
}
