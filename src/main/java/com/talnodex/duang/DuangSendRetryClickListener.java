/*
 * Click listener that restarts the picture upload through uploadImage, after handing the click to
 * VdsAgent.
 */
package com.talnodex.duang;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

class DuangSendRetryClickListener implements View.OnClickListener {
    final DuangSendActivity activity;

    DuangSendRetryClickListener(DuangSendActivity duangSendActivity) {
        activity = duangSendActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // only retry when the last upload failed
        if (activity.getResources().getString(R.string.upload_failed)
                .equals(activity.picUploadText.getText().toString())) {
            // The label text serves as state: UploadErrorRunnable and UploadFailRunnable set it to
            // upload_failed, so the label and this check must use the same string resource.
            activity.uploadImage();
        }
    }
}
