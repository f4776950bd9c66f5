/*
 * Shows the wrong-password toast for the long duration. It reaches the activity through the
 * PasswordDialogListener that created it and uses that activity's application context; it is meant
 * to run through runOnUiThread.
 */
package com.talnodex.userdefined.about;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class WrongPasswordToast implements Runnable {
    final PasswordDialogListener passwordDialog;

    WrongPasswordToast(PasswordDialogListener passwordDialog) {
        this.passwordDialog = passwordDialog;
    }


    @Override
    public void run() {
        Toast toast = Toast.makeText(passwordDialog.activity.getApplicationContext(), StringResources.getString(R.string.mimacuowu_qingzhongshi_), Toast.LENGTH_LONG);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
    }
}
