/*
 * Dialog callback whose onConfirm does nothing, so the alert needs no follow-up.
 */
package com.talnodex.user.avatar;

import com.talnodex.exreport.widget.DialogCallback;

final class EmptyDialogListener implements DialogCallback {

    EmptyDialogListener() {
    }

    @Override
    public void onConfirm() {

    }
}
