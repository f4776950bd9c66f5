/*
 * Click listener that hands the click to VdsAgent, then calls openImagePreview on the send
 * activity; it keeps no state beyond the activity reference.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DuangSendPicturePreviewClickListener implements View.OnClickListener {
    final DuangSendActivity activity;

    DuangSendPicturePreviewClickListener(DuangSendActivity duangSendActivity) {
        activity = duangSendActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.openImagePreview();
    }
}
