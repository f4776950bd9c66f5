/*
 * Acts on a choice in the picture-source dialog: it dismisses the dialog first, then starts the
 * camera when which is 0 and the gallery for every other value of which.
 */
package com.talnodex.plugin;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final WebViewFragment fragment;

    ConfirmDialogListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dlg, int which) {
        VdsAgent.onClick(this, dlg, which);
        dlg.dismiss();
        // pick picture
        if (which == 0) {
            fragment.openCamera();
        } else {
            fragment.openGallery();
        }
    }
}
