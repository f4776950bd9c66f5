/*
 * Click handler that notifies VdsAgent and then finishes the activity, closing the selector
 * without returning a selection.
 */
package com.talnodex.picselect;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 取消按钮
 */
class ImageSelectorFinishClickListener implements View.OnClickListener {
    final ImageSelectorActivity activity;

    ImageSelectorFinishClickListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View p0) {
        VdsAgent.onClick(this, p0);
        activity.finish();
    }
}
