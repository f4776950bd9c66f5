/*
 * Callback for CustomDialogFragment when its dialog is cancelled rather than dismissed.
 */
package com.talnodex.widget.dialogfragment;

import android.content.DialogInterface;

public interface DialogCancelListener {

    public void onCancel(DialogInterface dialog);
}
