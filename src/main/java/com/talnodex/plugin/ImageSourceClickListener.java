/*
 * Item listener for the image-source dialog built by ImageSourceHandler. It dismisses the dialog
 * first. Index 0, the first item, then opens the camera, and any other index opens the gallery.
 */
package com.talnodex.plugin;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ImageSourceClickListener implements DialogInterface.OnClickListener {
    final ImageSourceHandler imageSourceHandler;

    ImageSourceClickListener(ImageSourceHandler handler) {
        this.imageSourceHandler = handler;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        dialogInterface.dismiss();
        if (i == 0) {
            this.imageSourceHandler.fragment.openCamera();
        } else {
            this.imageSourceHandler.fragment.openGallery();
        }
    }
}
