/*
 * When the datetime picker dialog is cancelled, this rejects the pending JavaScript call on its
 * handler with "ERROR_USER_CANCELLED".
 */
package com.talnodex.plugin.jsbridge;

import android.content.DialogInterface;

class DatetimeCancelListener implements DialogInterface.OnCancelListener {

    final DatetimePickerHandler handler;

    DatetimeCancelListener(DatetimePickerHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        handler.reject("ERROR_USER_CANCELLED");
    }
}
