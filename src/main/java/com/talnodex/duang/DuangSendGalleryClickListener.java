/*
 * Click listener that hands the click to VdsAgent, then calls openGallery on the send activity, so
 * picture picking starts from the view it is set on.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DuangSendGalleryClickListener implements View.OnClickListener {
    
    
    final DuangSendActivity activity;

    DuangSendGalleryClickListener(DuangSendActivity duangSendActivity) {
        activity = duangSendActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.openGallery();
    }
}
