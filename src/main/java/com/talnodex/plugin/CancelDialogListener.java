/*
 * Handles a dialog button by reporting the click to VdsAgent and then rejecting the fragment's
 * current image callback with ERROR_USER_CANCELLED, so the page learns that no image is coming.
 */
package com.talnodex.plugin;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final WebViewFragment fragment;

    CancelDialogListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        fragment.imageCallback.reject("ERROR_USER_CANCELLED");

    }
}
