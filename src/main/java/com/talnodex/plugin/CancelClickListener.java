/*
 * Negative-button listener of the image-source dialog built by ImageSourceHandler. After reporting
 * the click to VdsAgent, it rejects the fragment's selectCallback with ERROR_USER_CANCELLED.
 */
package com.talnodex.plugin;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ImageSourceHandler imageSourceHandler;

    CancelClickListener(ImageSourceHandler handler) {
        this.imageSourceHandler = handler;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        this.imageSourceHandler.fragment.selectCallback.reject("ERROR_USER_CANCELLED");
    }
}
